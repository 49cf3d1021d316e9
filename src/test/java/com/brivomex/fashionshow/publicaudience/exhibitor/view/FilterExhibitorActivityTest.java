/*
 * Checks FilterExhibitorActivity opened with a search name through open, rows, list, text and
 * stateText, which are shared with FilterExhibitActivityTest. The app config is loaded from the
 * server's data rather than through a login. Results load asynchronously, so every check of rows
 * or state text polls with StandIn.waitFor. One test walks a two-row result through detail,
 * invite, message and a filter round trip. The other covers the no-match, unreachable-host, retry
 * and null-body outcomes, and it swaps and then restores the server's exhibitor/list handler.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.view;

import static com.brivomex.fashionshow.publicaudience.exhibit.FilterExhibitActivityTest.list;
import static com.brivomex.fashionshow.publicaudience.exhibit.FilterExhibitActivityTest.open;
import static com.brivomex.fashionshow.publicaudience.exhibit.FilterExhibitActivityTest.rows;
import static com.brivomex.fashionshow.publicaudience.exhibit.FilterExhibitActivityTest.stateText;
import static com.brivomex.fashionshow.publicaudience.exhibit.FilterExhibitActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivomex.fashionshow.moblib.ui.ChatActivity;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.ExhibitorDetailActivity;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.FilterExhibitorActivity;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.invite.view.InvitationEditActivity;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

/**
 * The exhibitor results as the search screen opens them: the name's exhibitors with their count,
 * the detail, invite and message buttons, the filter's question tags, and the empty and failed
 * results.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterExhibitorActivityTest {

    /**
     * New for each test; emptyAndFailedResults swaps a handler on it.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // Serialises the server's config JSON with the server's Gson and hands it to AppConfig
        // directly.
        AppConfig.setGlobalConfig(mServer.gson.toJson(mServer.data("config")));
    }

    /**
     * A childId of 0 returns the row itself. findViewHolderForAdapterPosition returns null for a
     * position that is not laid out, which would throw here.
     */
    private static View row(Activity activity, int position, int childId) {
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        return childId == 0 ? row : row.findViewById(childId);
    }

    @Test
    public void nameResultsOpenDetailInviteChatAndNarrowByQuestionTags() {
        final FilterExhibitorActivity activity = open(FilterExhibitorActivity.class, "锦绣");
        // assertTrue fails if waitFor gives up before both rows arrive.
        assertTrue(StandIn.waitFor(() -> rows(activity) == 2));
        assertEquals("共2家展商", text(activity, R.id.tv_main_exhibit_count));
        // The show-type toggle is hidden for exhibitor results.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_exhibit_show_type).getVisibility());

        row(activity, 0, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExhibitorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The whole row sends an ExhibitorDetailActivity.Entry as the serializable "data" extra;
        // the first row's actor is a1.
        assertEquals("a1", ((ExhibitorDetailActivity.Entry) detail.getSerializableExtra("data")).actorId);

        row(activity, 0, R.id.tv_exhibitor_item_invite).performClick();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationEditActivity.class.getName(), invite.getComponent().getClassName());

        // Without an IM login the visitor cannot ask; logged in, the chat with the exhibitor opens.
        row(activity, 0, R.id.tv_exhibitor_item_message).performClick();
        // The message button only shows this toast while no IM login exists.
        assertEquals(activity.getString(R.string.exhibitor_consulting_unused), ShadowToast.getTextOfLatestToast());
        EMClient.getInstance().login("visitor_u1", "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }
        });
        row(activity, 0, R.id.tv_exhibitor_item_message).performClick();
        // Logging out before the assertion is fine, because the click has already recorded the
        // ChatActivity intent; logging out here keeps later steps logged out.
        EMClient.getInstance().logout(false, null);
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_search_result_filter).performClick();
        // Started for a result, so the reply can be fed back through receiveResult.
        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        // 13 is the page id the filter screen receives from this list.
        assertEquals(13, filter.intent.getIntExtra("pageId", 0));
        // Builds a reply shaped like the filter screen's own: question "1" with tags 111 and 112.
        FilterExhibitorData tags = new FilterExhibitorData();
        tags.questionsId = "1";
        tags.tagIds = Arrays.asList("111", "112");
        // Delivered through onActivityResult, which must reload the list with these tags.
        shadowOf(activity).receiveResult(filter.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("dataFilter", new ArrayList<>(Arrays.asList(tags))));
        assertTrue(StandIn.waitFor(() -> rows(activity) == 1));
        assertEquals("共1家展商", text(activity, R.id.tv_main_exhibit_count));
        // The filter-used marker appears once a filter is applied.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mv_filter_used).getVisibility());
    }

    @Test
    public void emptyAndFailedResults() {
        final FilterExhibitorActivity empty = open(FilterExhibitorActivity.class, "不存在的展商");
        // A name with no match shows the empty-state text rather than an error.
        assertTrue(StandIn.waitFor(() -> "暂无数据".equals(stateText(empty))));

        // The old host is kept so it can be restored; the next screen reads this property for its
        // API host.
        String host = System.getProperty("api.host");
        // Port 1 on loopback refuses the connection, so the load fails.
        System.setProperty("api.host", "http://127.0.0.1:1/visitor/");
        final FilterExhibitorActivity failed = open(FilterExhibitorActivity.class, "锦绣");
        assertTrue(StandIn.waitFor(() -> "网络不给力，点击重试".equals(stateText(failed))));
        // Restored before the retry so that the retry reaches the server.
        System.setProperty("api.host", host);
        ((ViewGroup) failed.findViewById(R.id.base_empty_view)).getChildAt(1).performClick();
        // A null state text means the empty view has been hidden again after the rows loaded.
        assertTrue(StandIn.waitFor(() -> rows(failed) == 2 && stateText(failed) == null));
        // a successful answer without a body is an empty result too
        StandInServer.Handler list = mServer.handler("exhibitor/list");
        // The handler answers with null, which gives a successful reply with no body.
        mServer.api("exhibitor/list", false, req -> null);
        final FilterExhibitorActivity none = open(FilterExhibitorActivity.class, "不存在");
        assertTrue(StandIn.waitFor(() -> "暂无数据".equals(stateText(none))));
        // Puts back the handler saved above.
        mServer.api("exhibitor/list", false, list);
    }
}
