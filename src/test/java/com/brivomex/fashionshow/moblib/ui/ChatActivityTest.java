package com.brivomex.fashionshow.moblib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.data.EFDBHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat with an exhibitor, opened as the exhibit/exhibitor screens open it: the partner recorded
 * for the IM screens, the conversation shown and typed text sent into it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void chatSendsTextAndKnowsThePartner() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EFDBHelper.updateOrInsertIMConversation("http://127.0.0.1/logo9.png", "展商九", "exhibitor9");
        ChatActivity.toChat(caller, "exhibitor9", "展商九");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("展商九", activity.getTitle().toString());

        ((EditText) activity.findViewById(R.id.et_chat_content)).setText("展位在哪里？");
        activity.findViewById(R.id.btn_chat_send).performClick();

        assertEquals("展位在哪里？", EMClient.getInstance().chatManager()
                .getConversation("exhibitor9", false).getAllMessages().get(0).getText());
        // Opened again, the chat shows what the conversation holds.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = (ListView) again.findViewById(R.id.lv_chat_message);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("展位在哪里？", list.getAdapter().getItem(0));

        EaseUser partner = MobHelper.getInstance().getMobActionListener().getLocalData("Exhibitor9");
        assertEquals("展商九", partner.getNickname());
        assertEquals("http://127.0.0.1/logo9.png", partner.getAvatar());
        assertNull(MobHelper.getInstance().getMobActionListener().getLocalData("exhibitor8"));
    }

    @Test
    public void noRecordedPartnersGiveNoLocalData() {
        assertNull(MobHelper.getInstance().getMobActionListener().getLocalData("exhibitor9"));
    }
}
