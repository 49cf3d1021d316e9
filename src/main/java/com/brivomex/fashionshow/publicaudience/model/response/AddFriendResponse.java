/*
 * Holds the friend's id and whether the two were already friends; it has getters only, no setters.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 添加好友的结果
 */
public class AddFriendResponse {

    /**
     * 好友的 id
     */
    private String id;

    /**
     * 添加前已经是好友
     */
    private boolean isFriend;

    public String getId() {
        return id;
    }

    public boolean isFriend() {
        return isFriend;
    }
}
