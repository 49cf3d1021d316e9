/*
 * Holds three counts for the user's own page (collections, trails and friends), each zero when
 * unset.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 收藏、足迹、朋友数量
 */
public class MineCountResponse {

    private int collection;
    private int trail;
    private int friend;

    public int getCollection() {
        return collection;
    }

    public int getTrail() {
        return trail;
    }

    public int getFriend() {
        return friend;
    }
}
