package com.brivomex.fashionshow.publicaudience.data;

import android.content.Context;

import com.brivomex.fashionshow.moblib.MobHelper;
import com.hyphenate.chat.EMClient;

/**
 * The visitor's IM account.
 */
public class MobUserHelper {

    /**
     * The IM user the visitor is logged in as; null when not logged in to the IM.
     */
    public static String getUserMobAccount() {
        return EMClient.getInstance().getCurrentUser();
    }

    public static void loginOut(Context context) {
        MobHelper.getInstance().logout(false, null);
    }
}
