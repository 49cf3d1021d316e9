/*
 * One model serves two commands: mCmd picks the path and, lacking @Expose, is not sent. With a
 * null inviteId, as for the list, only exhibitionId goes out.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.google.gson.annotations.Expose;

/**
 * 我的日程（API.SCHEDULE_LIST）/ 完成一条日程（API.SCHEDULE_COMPLETE，带邀约id）
 */
public class ScheduleRequest extends ExhIdRequest {

    @Expose
    public String inviteId;

    private final String mCmd;

    public ScheduleRequest(String cmd, String inviteId) {
        mCmd = cmd;
        this.inviteId = inviteId;
    }

    @Override
    public String getCmd() {
        return mCmd;
    }
}
