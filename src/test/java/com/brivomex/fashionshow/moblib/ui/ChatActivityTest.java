/*
 * Opens ChatActivity the way the exhibit and exhibitor screens do, through toChat and the Intent
 * it starts. It checks the title, sends one text and two picked pictures, then reopens the chat to
 * see the conversation's three messages. Tapping the second picture opens the scan screen
 * positioned on it. The partner's recorded name and avatar must come back from the IM listener's
 * local-data lookup.
 */
package com.brivomex.fashionshow.moblib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.data.EFDBHelper;
import com.brivomex.fashionshow.publicaudience.message.exhibitors.model.PhotoInfo;
import com.brivomex.fashionshow.publicaudience.message.exhibitors.view.activity.PicScanActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Chat with an exhibitor, opened as the exhibit/exhibitor screens open it: the partner's name
 * shown and recorded for the IM screens, the conversation shown, typed text and picked pictures
 * sent into it, a tapped picture opened big.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void chatSendsTextAndPicturesAndKnowsThePartner() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the partner's avatar and name before opening, so the title and the later lookup
        // have data to show.
        EFDBHelper.updateOrInsertIMConversation("http://127.0.0.1/logo9.png", "展商九", "exhibitor9");
        // toChat only starts an activity on the caller; the Intent is taken from the caller and
        // used to build the chat.
        ChatActivity.toChat(caller, "exhibitor9", "展商九");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("展商九", ((TextView) activity.findViewById(R.id.tv_chat_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_chat_content)).setText("展位在哪里？");
        activity.findViewById(R.id.btn_chat_send).performClick();
        // photoFolder writes a one-colour PNG and points the picker at its folder, so both picks
        // return the same file.
        String photo = new File(AppFlow.photoFolder(0x3366CC), "photo.png").getAbsolutePath();
        // Each pass opens the picker and feeds its result back, adding one picture message.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.btn_chat_picture).performClick();
            AppFlow.pick(activity);
        }

        assertEquals("展位在哪里？", EMClient.getInstance().chatManager()
                .getConversation("exhibitor9", false).getAllMessages().get(0).getText());
        // Opened again, the chat shows what the conversation holds.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = (ListView) again.findViewById(R.id.lv_chat_message);
        // One text and two pictures make three messages.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("展位在哪里？", ((EMMessage) list.getAdapter().getItem(0)).getText());
        // The image loads asynchronously, so the tap waits until it is drawn; a tap before that
        // would find no bounds.
        assertTrue(StandIn.waitFor(() -> ((ImageView) list.getChildAt(2)).getDrawable() != null));
        // The second picture tapped: the big-image scan opens on it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent scanIntent = shadowOf(again).getNextStartedActivity();
        PhotoInfo info = scanIntent.getParcelableExtra("photo_info");
        // The scan counts pictures only and skips the text message, so list item 2 becomes picture
        // index 1.
        assertEquals(1, info.position);
        assertEquals(photo, info.urls.get(1));
        // A non-empty rect means the tapped image's on-screen bounds were passed along for the
        // open animation.
        assertFalse(info.rects.get(1).isEmpty());
        ViewPager pager = (ViewPager) Robolectric.buildActivity(PicScanActivity.class, scanIntent).setup().get().findViewById(R.id.vp_pic_scan);
        // Both pictures are pages, and the pager opens on the tapped one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The lookup id differs in case from the recorded "exhibitor9" and still finds it, so ids
        // are matched regardless of case.
        EaseUser partner = MobHelper.getInstance().getMobActionListener().getLocalData("Exhibitor9");
        assertEquals("展商九", partner.getNickname());
        assertEquals("http://127.0.0.1/logo9.png", partner.getAvatar());
        // An id that was never recorded gives null, not a default user.
        assertNull(MobHelper.getInstance().getMobActionListener().getLocalData("exhibitor8"));
    }

    @Test
    public void noRecordedPartnersGiveNoLocalData() {
        // With nothing recorded in this test, the lookup returns null.
        assertNull(MobHelper.getInstance().getMobActionListener().getLocalData("exhibitor9"));
    }
}
