/*
 * Walks from login to the schedule screen and checks its two accepted invitations, one sent by
 * each side, and completing one of them. The test starts a StandIn server and sets the app config
 * from the server's config data with its web host filled in. It then logs in by phone, taps the
 * fourth tab and the first manager entry, and reads the RecyclerView rows. Completing row 0 is
 * checked on screen and in the server's invitations data, while row 1 keeps its complete button.
 */
package com.brivomex.fashionshow.publicaudience.mine.schedule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * My schedule from the Mine tab: the accepted invitations of both kinds, one marked done.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private static View row(RecyclerView list, int position) {
        // Without a window no layout pass runs, so measuring and laying the list out in 480x800 is
        // what creates its child rows; redoing it on each call picks up rows rebound after an
        // update.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mineScheduleShowsBothKindsAndCompletesOne() {
        StandInServer server = StandIn.start();
        // The {host} placeholder is swapped for this server's web host before the config is set.
        AppConfig.setGlobalConfig(server.data("config").toString().replace("{host}", server.webHost()));
        LoginActivity login = (LoginActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppFlow.login(server, login, "13800000001");
        Activity main = AppFlow.next(login);
        ((ViewGroup) main.findViewById(R.id.ll_main_tab_bar)).getChildAt(3).performClick();
        ((ViewGroup) main.findViewById(R.id.layout_manager)).getChildAt(0).performClick();
        Activity schedule = AppFlow.next(main);

        RecyclerView list = schedule.findViewById(R.id.rv_schedule);
        // Counts through the adapter rather than child views, since the list has not been laid out
        // yet.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("锦绣服饰(展位号:1A02)接受了您的邀约", text(row(list, 0), R.id.tv_schedule_company));
        assertEquals("张经理", text(row(list, 0), R.id.tv_invite_receiver));
        assertEquals("接受了北岸男装(展位号:1B05)的邀约", text(row(list, 1), R.id.tv_schedule_company));

        row(list, 0).findViewById(R.id.tv_complete).performClick();
        // The poll calls row() each time, so the list is laid out again and the rebound row is
        // read.
        assertTrue(StandIn.waitFor(() -> row(list, 0).findViewById(R.id.iv_complete).getVisibility() == View.VISIBLE));
        // Completion also reaches the server: the first invitation's inviteState is true.
        assertTrue(server.data("invitations").getAsJsonArray().get(0).getAsJsonObject().get("inviteState").getAsBoolean());
        assertEquals(Color.parseColor("#969696"), ((TextView) row(list, 0).findViewById(R.id.tv_schedule_company)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_complete).getVisibility());
    }
}
