/*
 * Calls API.FRIEND_RECORD with only the exhibitionId inherited from ExhIdRequest.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;

/**
 * 扫码添加的好友记录
 */
public class FriendRecordRequest extends ExhIdRequest {

    @Override
    public String getCmd() {
        return API.FRIEND_RECORD;
    }
}
