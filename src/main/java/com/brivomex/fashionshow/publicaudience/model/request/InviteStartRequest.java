/*
 * Request body for starting an invitation, sent under API.INVITE_START. It holds the exhibition id
 * (defaulting to Constants.EXH_ID), the invitee's subject id and the invite time as a preformatted
 * string. All three are set through plain setters with no validation.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.google.gson.annotations.Expose;

/**
 * 发起邀请
 */

public class InviteStartRequest implements IHttpApi {

    /**
     * Copied from Constants.EXH_ID at construction; setExhibitionId overrides it for this
     * instance.
     */
    @Expose
    private String exhibitionId = Constants.EXH_ID;

    /**
     * 被邀请人ID
     */
    @Expose
    private String inviteeSubjectId;

    /**
     * 邀请时间
     */
    @Expose
    private String inviteTimeStr;

    @Override
    public String getCmd() {
        return API.INVITE_START;
    }

    public String getExhibitionId() {
        return exhibitionId;
    }

    public void setExhibitionId(String exhibitionId) {
        this.exhibitionId = exhibitionId;
    }

    public String getInviteeSubjectId() {
        return inviteeSubjectId;
    }

    public void setInviteeSubjectId(String inviteeSubjectId) {
        this.inviteeSubjectId = inviteeSubjectId;
    }

    public String getInviteTimeStr() {
        return inviteTimeStr;
    }

    /**
     * The string is sent as given, so its format must match what the endpoint expects; nothing
     * here parses or checks it.
     */
    public void setInviteTimeStr(String inviteTimeStr) {
        this.inviteTimeStr = inviteTimeStr;
    }

}
