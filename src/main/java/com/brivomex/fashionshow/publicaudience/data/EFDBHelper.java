/*
 * Saves IM chat partners to the local database.
 */
package com.brivomex.fashionshow.publicaudience.data;

import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.IMConversationData;

/**
 * Local records of the visitor's chat partners.
 */
public class EFDBHelper {

    /**
     * insertOrReplace overwrites a row with the same key and does not add a second one. The entity
     * constructor takes userName first.
     */
    public static void updateOrInsertIMConversation(String avatar, String nickName, String userName) {
        GreenDaoManager.getInstance().getSession().getIMConversationDataDao()
                .insertOrReplace(new IMConversationData(userName, avatar, nickName));
    }
}
