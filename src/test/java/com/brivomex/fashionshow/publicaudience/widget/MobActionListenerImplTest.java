/*
 * Robolectric tests that log the IM client in as visitor1, store the token "token1" and open a
 * ChatActivity with exhibitor9 through ChatActivity.toChat before each test. Each test then sends
 * a kick-out action through LocalBroadcastManager and checks the IM login, the stored token and
 * the dialog that follows. tearDown dismisses whatever dialog is left so it cannot leak into the
 * next test.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.moblib.ui.ChatActivity;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's answers to the IM screens: a kick-out broadcast met by an open IM screen logs the
 * visitor out and offers to log in again (a tapped chat image: ChatActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MobActionListenerImplTest {

    /**
     * Built from the very intent that toChat started, so it carries the extras toChat put there.
     */
    private ChatActivity mChat;

    @Before
    public void setUp() {
        // The login comes before the screen opens so that a kick-out has an IM session and a token
        // to clear.
        loginIm();
        SharePreferHelper.putToken("token1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.toChat(caller, "exhibitor9", "展商九");
        mChat = Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** ExitDialog is kept across tests: close this test's one before the next test's screen. */
    @After
    public void tearDown() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    private static void loginIm() {
        // Neither callback is waited on; later isLoggedInBefore checks assume the login has taken
        // effect by the time login returns.
        EMClient.getInstance().login("visitor1", "pwd", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    private void broadcast(String action) {
        // sendBroadcastSync runs the registered receivers before returning, so effects can be
        // asserted right after without idling the looper.
        LocalBroadcastManager.getInstance(mChat).sendBroadcastSync(new Intent(action));
    }

    @Test
    public void conflictLogsOutAndReturnsToLogin() {
        broadcast("conflict");

        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(SharePreferHelper.getToken());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该帐号已在别处登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click queued on the main looper before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(mChat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mChat.isFinishing());
    }

    @Test
    public void everyKickOutActionLogsOut() {
        // The IM client is logged in again on each pass because the previous action logged it out.
        for (String action : new String[]{"account_removed", "kicked_by_change_password", "kicked_by_another_device"}) {
            loginIm();
            broadcast(action);
            assertFalse(action, EMClient.getInstance().isLoggedInBefore());
        }
    }

    @Test
    public void withoutListenerNothingHappens() {
        // With the listener cleared, the broadcast must leave the IM login, the token and the
        // dialogs untouched.
        MobHelper.getInstance().setMobActionListener(null);
        broadcast("conflict");

        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertEquals("token1", SharePreferHelper.getToken());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
