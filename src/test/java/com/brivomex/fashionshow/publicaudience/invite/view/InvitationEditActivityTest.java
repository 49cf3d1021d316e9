/*
 * Opens InvitationEditActivity through startInvite for exhibitor a002 after logging in as u1. It
 * sets the date and time pickers, taps send and waits for the asynchronous toast. The success path
 * checks the record the server appends to its "invitations" array and that the screen finishes.
 * The refusal path switches invites off in the server config before opening, then checks that the
 * server's message is shown, that the screen stays open and that no record was added.
 */
package com.brivomex.fashionshow.publicaudience.invite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brivomex.fashionshow.publicaudience.DetailLogin;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InvitationEditActivityTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // u1 is the inviter id that the stored invitation must carry.
        DetailLogin.login(mServer, "u1");
    }

    private Activity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Actor a002 and the display name that the screen must show.
        InvitationEditActivity.startInvite(caller, "a002", "云织面料");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(InvitationEditActivity.class, intent).setup().get();
    }

    private String send(Activity activity) {
        ((DatePicker) activity.findViewById(R.id.dp_invite_date)).updateDate(2026, 2, 3);
        TimePicker time = activity.findViewById(R.id.tp_invite_time);
        // 14:30 is stored as the time part.
        time.setCurrentHour(14);
        time.setCurrentMinute(30);
        ShadowToast.reset();
        activity.findViewById(R.id.tv_invite_send).performClick();
        // The send answers asynchronously, so this waits for any toast.
        assertTrue(StandIn.waitFor(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pickedTimeInvitesTheExhibitor() {
        Activity activity = open();
        assertEquals("云织面料", ((android.widget.TextView) activity.findViewById(R.id.tv_invite_actor_name)).getText().toString());
        assertEquals("邀约已发送", send(activity));
        // On success the screen closes.
        assertTrue(activity.isFinishing());
        JsonArray all = mServer.data("invitations").getAsJsonArray();
        // The array may already hold seeded rows, so the new record is the last one.
        JsonObject invite = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("u1", invite.get("inviteSubjectId").getAsString());
        assertEquals("a002", invite.get("inviteeSubjectId").getAsString());
        assertEquals("2026-03-03 14:30", invite.get("inviteTimeStr").getAsString());
    }

    @Test
    public void refusedInvitationShowsTheServerMessage() {
        // Switched off before opening, so the server refuses the send.
        mServer.data("config").getAsJsonObject().addProperty("invite", false);
        Activity activity = open();
        // Counted first to prove that the refused send adds nothing.
        int seeded = mServer.data("invitations").getAsJsonArray().size();
        assertEquals("邀约功能不可用", send(activity));
        // On refusal the screen stays open so the user can try again.
        assertEquals(false, activity.isFinishing());
        assertEquals(seeded, mServer.data("invitations").getAsJsonArray().size());
    }
}
