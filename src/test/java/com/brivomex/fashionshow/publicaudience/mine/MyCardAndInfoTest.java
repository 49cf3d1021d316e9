/*
 * Robolectric tests of the business card and personal info screens for user u1002.
 * toastAfterCardPick prepares a photo, picks it on MyCardActivity, and returns the latest toast
 * once the card URL is stored or a new toast appears. line and choose find a SelectLineEditText by
 * key and pick a named entry from the list dialog it opens. The info test edits the name, location
 * and portrait, saves, waits for the update broadcast, and then reopens the screen to check that
 * the saved location is shown and kept by a second save.
 */
package com.brivomex.fashionshow.publicaudience.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.mine.info.view.MyInfoActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.mycard.MyCardActivity;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;
import com.brivomex.fashionshow.publicaudience.widget.info.SelectLineEditText;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * My business card (upload, analysis, stored URL; upload and analysis failures) and my info
 * (fields, head portrait, country / province / city from the stand-in, save and broadcast, the
 * location shown again and kept by the next save).
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardAndInfoTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        MineLogin.login(mServer, "u1002", false);
    }

    private <T> T open(Class<T> type) {
        // Both screens are opened with pageId 11.
        return type.cast(AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("pageId", 11)));
    }

    private String toastAfterCardPick(MyCardActivity card) {
        AppFlow.photoFolder(0xFFFFFF);
        AppFlow.click(card, R.id.iv_card);
        AppFlow.pick(card);
        // The toast text is captured before the wait, and String.valueOf turns no toast into
        // "null". The wait then ends when a card URL is stored while the activity stays open, or
        // when any different toast appears. On success the returned text can still be the earlier
        // toast.
        final String before = String.valueOf(ShadowToast.getTextOfLatestToast());
        StandIn.waitFor(() -> !card.isFinishing() && MineLogin.stored().getPsjCardUrl() != null
                || !before.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardPhotoIsUploadedAnalysedAndStored() {
        MyCardActivity card = open(MyCardActivity.class);
        toastAfterCardPick(card);
        String url = MineLogin.stored().getPsjCardUrl();
        // The stored card URL must point into /files/ and match the server's record for u1002.
        assertTrue(url.contains("/files/"));
        assertEquals(url, MineLogin.user(mServer, "u1002").get("psjCardUrl").getAsString());
    }

    @Test
    public void cardUploadAndAnalysisFailuresAreShown() {
        // With an unknown token the upload is refused, and the upload failure toast is shown.
        SharePreferHelper.putToken("expired-token");
        assertEquals("名片上传失败,请重试...", toastAfterCardPick(open(MyCardActivity.class)));

        // Logging in again restores a valid token. The analysis handler is saved first so the
        // finally block can put it back even if the assertion fails.
        MineLogin.login(mServer, "u1002", false);
        StandInServer.Handler analyse = mServer.handler("user/cardAnalyze");
        mServer.api("user/cardAnalyze", true, req -> {
            // The Fail message reaches the user unchanged as the toast text.
            throw new StandInServer.Fail("名片无法识别");
        });
        try {
            assertEquals("名片无法识别", toastAfterCardPick(open(MyCardActivity.class)));
        } finally {
            mServer.api("user/cardAnalyze", true, analyse);
        }
        // Neither failure may leave a card URL in the local row.
        assertEquals(null, MineLogin.stored().getPsjCardUrl());
    }

    /**
     * Every child of layout_basic_info is cast to SelectLineEditText. The last line whose key
     * matches is returned, or null if none does.
     */
    private SelectLineEditText line(MyInfoActivity info, String key) {
        SelectLineEditText line = null;
        for (int i = 0; i < ((android.view.ViewGroup) info.findViewById(R.id.layout_basic_info)).getChildCount(); i++) {
            SelectLineEditText l = (SelectLineEditText) ((android.view.ViewGroup) info.findViewById(R.id.layout_basic_info)).getChildAt(i);
            if (l.getKey().equals(key)) {
                line = l;
            }
        }
        return line;
    }

    /**
     * Clicking the line opens a list dialog, recognised as new because it is not the same object
     * as the previous one. The entry equal to name is clicked through getChildAt, so it must be
     * among the laid-out rows, and the line must then show it.
     */
    private void choose(MyInfoActivity info, String key, String name) {
        SelectLineEditText line = line(info, key);
        final AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        line.getEditText().performClick();
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != before));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        assertEquals(name, line.getText());
    }

    @Test
    public void infoIsEditedWithLocationsAndPortraitThenSavedAndBroadcast() {
        // A one-element array lets the anonymous receiver set a flag the test can read.
        final boolean[] broadcast = new boolean[1];
        ReceiverManager.getIntance().registerReceiver(RuntimeEnvironment.getApplication(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = true;
            }
        }, "com.user.info.update");
        MyInfoActivity info = open(MyInfoActivity.class);
        EditText name = ((SelectLineEditText) ((android.view.ViewGroup) info.findViewById(R.id.layout_basic_info)).getChildAt(0)).getEditText();
        assertEquals("李红", name.getText().toString());
        name.setText("李红红");
        // Country, province and city are chosen in that order, each from its own dialog.
        choose(info, "psjCountry", "中国");
        choose(info, "psjProvince", "广东");
        choose(info, "psjCity", "深圳");
        AppFlow.photoFolder(0xE0A080);
        AppFlow.click(info, R.id.audience_head_portrait);
        AppFlow.pick(info);
        // The test waits until the latest dialog has closed after the portrait pick, before
        // saving.
        StandIn.waitFor(() -> false == ShadowDialog.getLatestDialog().isShowing());
        AppFlow.click(info, R.id.btn_next);
        // The save must end in the com.user.info.update broadcast before the server and local
        // records are checked.
        assertTrue(StandIn.waitFor(() -> broadcast[0]));
        JsonObject user = MineLogin.user(mServer, "u1002");
        assertEquals("深圳", user.get("psjCity").getAsString());
        assertTrue(user.get("headPortrait").getAsString().contains("/files/"));
        assertEquals("李红红", MineLogin.stored().getPsjName());
        // The stored completeness after this save is 80, and the activity finishes.
        assertEquals("80", MineLogin.stored().getCompleteness());
        assertTrue(info.isFinishing());

        broadcast[0] = false;
        // The reopened screen must show the saved province. Saving only a new company name must
        // keep country, province and city, so the four server fields joined must equal the
        // expected string.
        MyInfoActivity again = open(MyInfoActivity.class);
        assertEquals("广东", line(again, "psjProvince").getText());
        line(again, "psjComName").setText("云裳时装");
        AppFlow.click(again, R.id.btn_next);
        assertTrue(StandIn.waitFor(() -> broadcast[0]));
        user = MineLogin.user(mServer, "u1002");
        assertEquals("中国广东深圳云裳时装", user.get("psjCountry").getAsString() + user.get("psjProvince").getAsString()
                + user.get("psjCity").getAsString() + user.get("psjComName").getAsString());
        assertEquals("深圳", line(again, "psjCity").getText());
    }
}
