/*
 * Tests ExhibitorDetailActivity opened via its start method with an entry that carries u1's token.
 * The checks cover the WebView URL and page title, the favourite button round trip and the circle
 * button. Collecting and uncollecting both go to the server, which records them in its
 * "collections" array. Each answer shows a toast that collect waits for, and each success is
 * counted through a receiver on "com.collection.success". Reopening the same exhibitor after
 * collecting turns the same button into an uncollect, so the two calls must run in that order.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.brivomex.fashionshow.publicaudience.DetailLogin;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.ExhibitDetailActivityTest;
import com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.view.BusinessCircleActivity;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The exhibitor page, its favourite (collect, uncollect on reopening, refusal) and its circle button.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorDetailActivityTest {

    private StandInServer mServer;
    private String mToken;
    /**
     * Counts "com.collection.success" broadcasts received while the test runs.
     */
    private int mBroadcasts;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        mToken = DetailLogin.login(mServer, "u1");
    }

    /**
     * Unlike the exhibit test, the token travels inside the entry.
     */
    private ExhibitorDetailActivity open(String actorId) {
        ExhibitorDetailActivity.Entry entry = new ExhibitorDetailActivity.Entry();
        entry.exhId = Constants.EXH_ID;
        entry.actorId = actorId;
        entry.actorName = "锦绣服饰有限公司";
        entry.token = mToken;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExhibitorDetailActivity.start(caller, entry);
        return Robolectric.buildActivity(ExhibitorDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * The server answers asynchronously, so this waits until some toast appears and returns its
     * text.
     */
    private String collect(Activity activity) {
        ShadowToast.reset();
        activity.findViewById(R.id.exhibitor_detail_collect).performClick();
        assertTrue(StandIn.waitFor(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheExhibitorPageFavouriteAndCircle() throws Exception {
        ExhibitorDetailActivity activity = open("a001");
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(API.PAGE_EXHIBITOR_DETAIL + "?") && url.contains("id=a001"));
        // The shared fetch helper reads the page, whose title must be the exhibitor's name.
        assertTrue(ExhibitDetailActivityTest.fetch(url).contains("<title>锦绣服饰有限公司</title>"));

        // Registered before the first collect so that both the collect and the uncollect broadcast
        // are counted.
        ReceiverManager.getIntance().registerReceiver(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts++;
            }
        }, "com.collection.success");
        assertEquals("收藏成功", collect(activity));
        // One stored record after collecting.
        assertEquals(1, mServer.data("collections").getAsJsonArray().size());
        // A second screen for the same actor now starts in the collected state, so the same button
        // uncollects.
        activity = open("a001");
        assertEquals("取消收藏成功", collect(activity));
        assertEquals(0, mServer.data("collections").getAsJsonArray().size());
        // 2 means one broadcast for the collect and one for the uncollect.
        assertEquals(2, mBroadcasts);

        // The shared click waits out the fast-click guard first.
        ExhibitDetailActivityTest.click(activity, R.id.tv_bottom_exhibitor_circle);
        Intent circle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessCircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("a001", circle.getStringExtra("actorId"));
        // The exhibition id travels under the "exhibitorId" key.
        assertEquals(Constants.EXH_ID, circle.getStringExtra("exhibitorId"));
    }

    @Test
    public void refusedFavouriteShowsTheServerMessage() {
        // The server does not know a999, so its refusal text is shown and nothing is stored.
        assertEquals("收藏对象不存在", collect(open("a999")));
        assertEquals(0, mServer.data("collections").getAsJsonArray().size());
    }
}
