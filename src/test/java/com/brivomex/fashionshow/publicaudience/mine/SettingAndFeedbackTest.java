/*
 * Checks the settings screen and the feedback screen against a StandIn server that is started and
 * logged in as visitor u1001 before each test. Each test opens its screen through AppFlow and
 * drives it with clicks. It then reads the outcome from views, the latest toast or dialog, the
 * next started intent, or the server's stored "feedback" data. The cache test seeds a file before
 * the screen opens, so the size shown on opening already counts it.
 */
package com.brivomex.fashionshow.publicaudience.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.TermsWebViewActivity;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.mine.info.view.MyInfoActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.feedback.view.activity.FeedbackActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.mycard.MyCardActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * Settings (header, rows, cache size and clearing, logout) and feedback (sent; empty text refused).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAndFeedbackTest {

    /**
     * Set afresh in setUp; the feedback test reads what the server stored from it.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // Login runs before any screen opens, so the settings header has a visitor name to show.
        MineLogin.login(mServer, "u1001", false);
    }

    private SettingActivity open() {
        return (SettingActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void settingsShowTheVisitorOpenTheRowsAndLogOut() {
        SettingActivity setting = open();
        assertEquals("王明", ((TextView) setting.findViewById(R.id.tv_setting_name)).getText().toString());
        AppFlow.forgetStarted();
        // rows and screens are parallel arrays: rows[i] must start screens[i], so both need the
        // same length and order.
        int[] rows = {R.id.layout_setting_info, R.id.layout_setting_card, R.id.layout_setting_feedback,
                R.id.layout_setting_terms, R.id.layout_setting_demand};
        Class<?>[] screens = {MyInfoActivity.class, MyCardActivity.class, FeedbackActivity.class,
                TermsWebViewActivity.class, WebTagActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each row's intent is checked before the next row is clicked, so the pairing stays
            // one intent per click.
            AppFlow.click(setting, rows[i]);
            assertEquals(screens[i].getName(), AppFlow.nextIntent(setting).getComponent().getClassName());
        }
        // The close icon only raises a confirmation dialog; logout follows the positive button, so
        // the intent is read after that click.
        setting.findViewById(R.id.iv_setting_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent main = AppFlow.nextIntent(setting);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // getBooleanExtra falls back to false here, so the assertion fails when the loginOut extra
        // is missing.
        assertTrue(main.getBooleanExtra("loginOut", false));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 200 * 1024 = 204800 zero bytes gives 200.00KB, i.e. the size in KB with two decimals.
        Files.write(cached.toPath(), new byte[200 * 1024]);
        SettingActivity setting = open();
        TextView size = setting.findViewById(R.id.tv_caching);
        assertEquals("200.00KB", size.getText().toString());
        AppFlow.click(setting, R.id.layout_setting_delete);
        // After clearing, the label reads 0K with no decimals, and the seeded file is deleted from
        // disk.
        assertEquals("0K", size.getText().toString());
        assertTrue(!cached.exists());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        FeedbackActivity feedback = (FeedbackActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        // An empty box is refused on the client: the toast appears and the server's feedback array
        // stays empty.
        AppFlow.click(feedback, R.id.btn_feedback_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mServer.data("feedback").getAsJsonArray().size());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加展馆导航");
        AppFlow.click(feedback, R.id.btn_feedback_submit);
        // A successful send finishes the activity, so waiting on isFinishing keeps the toast and
        // data checks from running before the answer arrives.
        assertTrue(StandIn.waitFor(feedback::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加展馆导航", mServer.data("feedback").getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());
    }
}
