/*
 * One invitation inside a schedule entry, with its ids, state, exhibitor, booth code and
 * receptionist, exposed only through getters.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 日程中的一条邀约
 */
public class ScheduleListSubData {

    private String inviteId;
    private String inviteSubjectId;
    private boolean inviteState;
    private String actor;
    private String bthCode;
    private String receptionist;

    public String getInviteId() {
        return inviteId;
    }

    public String getInviteSubjectId() {
        return inviteSubjectId;
    }

    /**
     * Defaults to false when the field is never set; this boolean getter keeps the get prefix
     * rather than is.
     */
    public boolean getInviteState() {
        return inviteState;
    }

    public String getActor() {
        return actor;
    }

    public String getBthCode() {
        return bthCode;
    }

    public String getReceptionist() {
        return receptionist;
    }
}
