/*
 * Sends the inherited exhibitionId to whichever command the caller passes. mCmd has no @Expose, so
 * it picks the path but is never sent.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

/**
 * 我的收藏 / 足迹列表（命令为API.COLLECTION_LIST或API.FOOTPRINT_LIST）
 */
public class MineListRequest extends ExhIdRequest {

    private final String mCmd;

    public MineListRequest(String cmd) {
        mCmd = cmd;
    }

    @Override
    public String getCmd() {
        return mCmd;
    }
}
