/*
 * Drives ExhibitDetailActivity under Robolectric against a StandInServer that is started fresh for
 * each test. Each test logs user u1 in for a token and signs the IM client in. It then builds the
 * launch intent through ExhibitDetailActivity.start from a bare caller activity and creates the
 * screen from that intent. The checks cover the WebView URL and the fetched page, title
 * propagation, and the invite and chat routes. They also cover the toasts shown when parts are
 * missing or switched off, and token expiry. State changed inside a test, such as IM logout or
 * server config, carries over to that test's later steps, so the order of steps matters.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivomex.fashionshow.moblib.ui.ChatActivity;
import com.brivomex.fashionshow.publicaudience.DetailLogin;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.invite.view.InvitationEditActivity;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

/**
 * The exhibit page (URL, title, token-out) and its invite and chat buttons with their branches.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitDetailActivityTest {

    /**
     * Fresh for each test; tests change its config data and expire tokens on it.
     */
    private StandInServer mServer;
    /**
     * Token issued to u1; the loaded page URL must carry it, and tokenOutPageLogsOut expires it.
     */
    private String mToken;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        mToken = DetailLogin.login(mServer, "u1");
        // Both callbacks ignore the outcome. The first test expects the chat button to open
        // ChatActivity, so it relies on this login having taken effect by then.
        EMClient.getInstance().login("visitor_u1", "pwd", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    /**
     * Goes through the app's own start method rather than a hand-built Intent, so the extras are
     * laid out exactly as start writes them. Passing an empty imUserName or productId reaches the
     * refusal branches.
     */
    private ExhibitDetailActivity open(String productId, String imUserName) {
        ExhibitDetailActivity.Entry entry = new ExhibitDetailActivity.Entry();
        entry.exhId = Constants.EXH_ID;
        entry.productId = productId;
        entry.productName = "真丝连衣裙";
        entry.actorId = "a001";
        entry.actorName = "锦绣服饰有限公司";
        entry.imUserName = imUserName;
        // setup() takes the caller to resumed so it can start activities.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExhibitDetailActivity.start(caller, entry);
        // Pops the intent that start recorded on the caller's shadow.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // setup() runs the lifecycle to resumed, so by the time this returns the WebView has been
        // told its URL and the buttons are bound.
        return Robolectric.buildActivity(ExhibitDetailActivity.class, intent).setup().get();
    }

    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole body as
     * one token. An empty body makes next() throw NoSuchElementException. It is public so
     * ExhibitorDetailActivityTest can reuse it.
     */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    public static String click(Activity activity, int id) throws InterruptedException {
        // Without the pause, a second click in the same test would land inside the guard window
        // and be dropped.
        Thread.sleep(600); // past AppUtil's fast-click guard
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncer lets the next click through
        // Clearing first means the returned text comes from this click only.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Null when the click showed no toast, for example when it started an activity instead.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheExhibitPageAndStartsInviteAndChat() throws Exception {
        ExhibitDetailActivity activity = open("p001", "actor_a001");
        WebView web = activity.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message, so a mismatch prints what was actually loaded.
        assertTrue(url, url.startsWith(API.PAGE_EXHIBIT_DETAIL + "?"));
        // Only containment is checked, so the order of query parameters is free.
        assertTrue(url, url.contains("id=p001") && url.contains("Token=" + mToken) && url.contains("exhibitionId=" + Constants.EXH_ID));
        // A real HTTP GET against the server; the page title must be the product name.
        String page = fetch(url);
        assertTrue(page, page.contains("<title>真丝连衣裙</title>"));

        // Robolectric does not render pages, so the chrome client's title callback is driven by
        // hand to check that the activity copies the title into its subtitle.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "真丝连衣裙");
        assertEquals("真丝连衣裙", ((TextView) activity.findViewById(R.id.base_subtitle)).getText().toString());

        // The toast is ignored here; the started intent must carry the entry's actorId.
        click(activity, R.id.tv_bottom_invite);
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationEditActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("a001", invite.getStringExtra("actorId"));

        // Allowed because the IM client is signed in and imUserName is not empty.
        click(activity, R.id.tv_bottom_im);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void disabledOrMissingPartsShowTheirToasts() throws Exception {
        // Empty imUserName while the IM client is still logged in.
        ExhibitDetailActivity activity = open("p004", "");
        assertEquals("该展商暂未开通在线洽谈", click(activity, R.id.tv_bottom_im));

        // Same screen after logout: the toast changes, so the logged-out check wins over the
        // empty-name check.
        EMClient.getInstance().logout(false, null);
        assertEquals("洽谈功能暂不可用", click(activity, R.id.tv_bottom_im));

        // Both features are switched off on the server, then u1 logs in again so the app has the
        // changed config before the screen is reopened.
        mServer.data("config").getAsJsonObject().addProperty("invite", false);
        mServer.data("config").getAsJsonObject().addProperty("im", false);
        DetailLogin.login(mServer, "u1");
        activity = open("p001", "actor_a001");
        // IM off hides the chat button.
        assertEquals(TextView.GONE, activity.findViewById(R.id.tv_bottom_im).getVisibility());
        assertEquals("邀约功能不可用", click(activity, R.id.tv_bottom_invite));
        // performClick still fires on a GONE view, which is why the toast can be checked here.
        assertEquals("洽谈功能暂不可用", click(activity, R.id.tv_bottom_im));
        // Neither refused click started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty product id makes the screen finish straight away.
        assertTrue(open("", "actor_a001").isFinishing());
    }

    @Test
    public void tokenOutPageLogsOut() throws Exception {
        ExhibitDetailActivity activity = open("p001", "actor_a001");
        WebView web = activity.findViewById(R.id.web_view);
        // With the token expired, the server answers the same page URL with the tokenOut page.
        mServer.expire(mToken);
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains(mServer.webHost() + "page/tokenOut"));

        // Ordinary pages stay in the WebView (false), while the tokenOut URL is intercepted
        // (true), and intercepting it removes the saved token.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, mServer.webHost() + "page/exhibit"));
        assertEquals(true, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, mServer.webHost() + "page/tokenOut"));
        assertNull(SharePreferHelper.getToken());
    }
}
