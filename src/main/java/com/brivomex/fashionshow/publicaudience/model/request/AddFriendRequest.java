/*
 * Request for adding a friend: the caller's JSON string goes unchanged into the exposed friendStr
 * field, and getCmd returns API.ADD_FRIEND_V2.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 添加好友
 */

public class AddFriendRequest extends ExhIdRequest {

    /**
     * 好友信息
     */
    @Expose
    private String friendStr;

    public AddFriendRequest(String friendJson) {
        friendStr = friendJson;
    }

    @Override
    public String getCmd() {
        return API.ADD_FRIEND_V2;
    }

}
