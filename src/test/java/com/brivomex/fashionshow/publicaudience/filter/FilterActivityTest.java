/*
 * Opens FilterActivity with each pageId its callers pass and drives the tag rows by laying the
 * window out and clicking tag views. Each test resets the static sSelectDatas so that selections
 * kept between openings do not leak across tests. Depending on the page, confirm returns a
 * parcelable list of FilterExhibitorData, a comma-joined id string, or a start of
 * ExhibitorsSelectActivity, and reset returns the empty form of that result. Loading is
 * asynchronous, and the rv_btn footer becoming visible marks that the labels have arrived. The
 * last test points api.host at an unreachable address and removes the active network to reach the
 * retry text.
 */
package com.brivomex.fashionshow.publicaudience.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.publicaudience.publish.view.ExhibitorsSelectActivity;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The filter screen as its callers start it (pageId extra), with the stand-in's labels: the three
 * level styles, the result each page hands back, the kept selection, reset, requirement
 * publishing, and the empty and failure views.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // Static kept selection; without this reset, picks from one test would show as checked in
        // the next.
        FilterActivity.sSelectDatas = null;
    }

    private Intent intent(int pageId) {
        return new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("pageId", pageId);
    }

    /**
     * Waits until the button bar is visible, which only happens once labels have loaded.
     */
    private FilterActivity open(int pageId) {
        final FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent(pageId)).setup().get();
        assertTrue(StandIn.waitFor(() -> activity.findViewById(R.id.rv_btn).getVisibility() == View.VISIBLE));
        return activity;
    }

    /** The tag layout of a question row, after laying the screen out. */
    private static TagFlowLayout tags(Activity activity, int row, int level) {
        // Laying the decor out at 1080 by 4000 makes the RecyclerView create row views, since
        // findViewByPosition returns null for rows never laid out. Calling again after a click
        // picks up rows that have just been shown, such as level two.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        RecyclerView list = activity.findViewById(R.id.rv_filter_label);
        return list.getLayoutManager().findViewByPosition(row).findViewById(level == 1
                ? R.id.tfl_item_filter_label_level_one : R.id.tfl_item_filter_label_level_two);
    }

    /**
     * Each TagFlowLayout child is a wrapper, so clicks go to its first child while the checked
     * state is read from the wrapper.
     */
    private static View tag(TagFlowLayout layout, int index) {
        return ((ViewGroup) layout.getChildAt(index)).getChildAt(0);
    }

    private static List<String> names(TagFlowLayout layout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            names.add(((TextView) tag(layout, i)).getText().toString());
        }
        return names;
    }

    private static List<Integer> checked(TagFlowLayout layout) {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (((Checkable) layout.getChildAt(i)).isChecked()) {
                checked.add(i);
            }
        }
        return checked;
    }

    /**
     * Idling the main looper runs posted work such as finishing and setting the result before the
     * assertions.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void exhibitorFilterReturnsQuestionTagsAndKeepsThemUntilCleared() {
        FilterActivity activity = open(FilterActivity.PAGE_SEARCH_EXHIBITORS);
        TagFlowLayout category = tags(activity, 0, 1);
        assertEquals("[女装, 男装, 配饰]", names(category).toString());
        // Picking a category shows level two with that category's children.
        tag(category, 0).performClick();
        TagFlowLayout children = tags(activity, 0, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_item_filter_level_two_root).getVisibility());
        assertEquals("[连衣裙, 衬衫]", names(children).toString());
        tag(children, 1).performClick();
        // Picks question two's second category at level one only.
        tag(tags(activity, 1, 1), 1).performClick(); // 海外, no second-level pick: all its children

        click(activity, R.id.btn_filter_confirm);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<FilterExhibitorData> result = shadow.getResultIntent().getParcelableArrayListExtra("dataFilter");
        // Question 1 gives only the picked child, 112. Question 2 had no level-two pick, so it
        // gives all its children, 221 and 222.
        assertEquals("[FilterExhibitorData{questionsId='1', tagIds=[112]}, "
                + "FilterExhibitorData{questionsId='2', tagIds=[221, 222]}]", result.toString());

        // A new screen for the same page restores category 0 and child 1 from the kept selection.
        FilterActivity again = open(FilterActivity.PAGE_SEARCH_EXHIBITORS);
        assertEquals("[0]", checked(tags(again, 0, 1)).toString());
        assertEquals("[1]", checked(tags(again, 0, 2)).toString());

        // Clearing by this page's key empties the kept selection, so level two is hidden again.
        FilterActivity.clear(FilterActivity.KEY_SEARCH_EXHIBITOR);
        FilterActivity cleared = open(FilterActivity.PAGE_SEARCH_EXHIBITORS);
        assertEquals("[]", checked(tags(cleared, 0, 1)).toString());
        assertEquals(View.GONE, cleared.findViewById(R.id.ll_item_filter_level_two_root).getVisibility());
    }

    @Test
    public void exhibitFilterShowsAllSecondLevelTagsOnePerQuestion() {
        // In exhibit search, each question shows its second-level tags on one level, with no
        // header tips.
        FilterActivity activity = open(FilterActivity.PAGE_SEARCH_EXHIBIT);
        assertEquals(View.GONE, activity.findViewById(R.id.tips_filter_header).getVisibility());
        TagFlowLayout category = tags(activity, 0, 1);
        assertEquals("[连衣裙, 衬衫, 西装, 夹克, 箱包, 鞋履]", names(category).toString());
        tag(category, 0).performClick();
        tag(category, 3).performClick();
        // Picking 3 after 0 leaves only 3 checked, so each question allows one choice.
        assertEquals("[3]", checked(category).toString());
        // row 0 bound again (a scroll) keeps row 1's picks
        ((RecyclerView) activity.findViewById(R.id.rv_filter_label)).getAdapter().notifyItemChanged(0);
        TagFlowLayout fabric = tags(activity, 1, 1);
        assertEquals("[棉, 丝, 涤纶]", names(fabric).toString());
        tag(fabric, 1).performClick();

        click(activity, R.id.btn_filter_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // This page returns the picked ids as a comma-joined "data" string rather than a list.
        assertEquals("122,312", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void resetReturnsAnEmptyResultInThePageShape() {
        FilterActivity exhibits = open(FilterActivity.PAGE_EXHIBIT);
        tag(tags(exhibits, 0, 1), 2).performClick();
        click(exhibits, R.id.btn_filter_confirm);
        // Tag index 2 on this page's first row has id 121.
        assertEquals("121", shadowOf(exhibits).getResultIntent().getStringExtra("data"));
        exhibits = open(FilterActivity.PAGE_EXHIBIT);
        assertEquals("[2]", checked(tags(exhibits, 0, 1)).toString());
        // Reset finishes with an empty string and clears the kept selection, as the fresh open
        // below shows.
        click(exhibits, R.id.btn_filter_reset);
        assertTrue(exhibits.isFinishing());
        assertEquals("", shadowOf(exhibits).getResultIntent().getStringExtra("data"));
        assertEquals("[]", checked(tags(open(FilterActivity.PAGE_EXHIBIT), 0, 1)).toString());

        FilterActivity exhibitors = open(FilterActivity.PAGE_EXHIBITORS);
        tag(tags(exhibitors, 0, 1), 1).performClick();
        click(exhibitors, R.id.btn_filter_reset);
        assertEquals(Activity.RESULT_OK, shadowOf(exhibitors).getResultCode());
        // The list-shaped page resets to an empty list, still with RESULT_OK.
        assertTrue(shadowOf(exhibitors).getResultIntent().getParcelableArrayListExtra("dataFilter").isEmpty());
    }

    @Test
    public void demandPublishesTheRequirementToPickedExhibitors() {
        FilterActivity activity = open(FilterActivity.PAGE_DEMAND);
        // The demand page shows its tips header.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tips_filter_header).getVisibility());
        assertEquals(activity.getString(R.string.filter_demand_tips), ((TextView) activity.findViewById(R.id.tips_filter_header)).getText().toString());
        // Confirm with nothing picked only toasts and stays open.
        click(activity, R.id.btn_filter_confirm);
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        TagFlowLayout category = tags(activity, 0, 1);
        tag(category, 1).performClick();
        tag(category, 0).performClick();
        // Picking 0 after 1 leaves one choice, and level two stays hidden because the page shows
        // one level.
        assertEquals("[0]", checked(category).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_item_filter_level_two_root).getVisibility());
        // Confirm starts exhibitor selection with request code 110 and keeps the filter screen
        // open to wait for its answer.
        click(activity, R.id.btn_filter_confirm);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExhibitorsSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(110, started.requestCode);
        assertFalse(activity.isFinishing());

        // Builds the selection screen from that very intent, so its tag ids come from the filter.
        final ExhibitorsSelectActivity select = Robolectric.buildActivity(ExhibitorsSelectActivity.class, started.intent).setup().get();
        final ListView list = select.findViewById(R.id.lv_exhibitors_select);
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("锦绣服饰", list.getAdapter().getItem(0));
        assertEquals("云裳丝绸", list.getAdapter().getItem(1));
        // Position 1 is the second exhibitor, stored as actor a4.
        list.performItemClick(null, 1, 1);
        select.findViewById(R.id.btn_exhibitors_send).performClick();
        assertTrue(StandIn.waitFor(select::isFinishing));
        // 101 is the code the selection screen sets after sending.
        assertEquals(101, shadowOf(select).getResultCode());
        JsonObject sent = mServer.data("requirements").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("a4", sent.get("actorId").getAsString());
        // Category 0 is the one whose children are 111 and 112 (compare 112 above), so picking it
        // at one level sends both children.
        assertEquals("111,112", sent.get("tagIds").getAsString());

        // Feeding 101 back makes the filter screen finish.
        shadowOf(activity).receiveResult(started.intent, 101, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoLevelDemandTakesEveryPickedQuestion() {
        // Changes the server's level setting for ACTOR_PUBLISH, after which the demand page shows
        // a second level, as the level-two pick below relies on.
        mServer.data("labels").getAsJsonObject().getAsJsonObject("levels").addProperty("ACTOR_PUBLISH", "0");
        FilterActivity activity = open(FilterActivity.PAGE_DEMAND);
        tag(tags(activity, 0, 1), 0).performClick();
        tag(tags(activity, 0, 2), 1).performClick();
        tag(tags(activity, 1, 1), 1).performClick(); // 海外, no second-level pick: all its children
        click(activity, R.id.btn_filter_confirm);
        // 112 is the picked child of question 1; 221 and 222 are all the children of question 2's
        // category, which had no level-two pick.
        assertEquals("112,221,222", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("tagIds"));
    }

    @Test
    public void failedOrOfflineLoadsShowRetryAndNoLabelsShowEmpty() {
        // Page id 99 has no labels, so the empty text shows and the button bar stays hidden.
        FilterActivity none = Robolectric.buildActivity(FilterActivity.class, intent(99)).setup().get();
        assertTrue(StandIn.waitFor(() -> "暂无数据".equals(emptyText(none))));
        assertEquals(View.GONE, none.findViewById(R.id.rv_btn).getVisibility());

        // An unreachable host makes the load fail, so the retry text appears.
        System.setProperty("api.host", "http://127.0.0.9:9/visitor/");
        FilterActivity failed = Robolectric.buildActivity(FilterActivity.class, intent(FilterActivity.PAGE_EXHIBIT)).setup().get();
        assertTrue(StandIn.waitFor(() -> ERROR_TEXT.equals(emptyText(failed))));
        // Restored before the retry click so that the retry reaches the server.
        System.setProperty("api.host", mServer.apiHost());
        emptyTextView(failed).performClick();
        assertTrue(StandIn.waitFor(() -> failed.findViewById(R.id.rv_btn).getVisibility() == View.VISIBLE));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error text is already showing once setup() returns, so no
        // wait is used.
        shadowOf(cm).setActiveNetworkInfo(null);
        FilterActivity offline = Robolectric.buildActivity(FilterActivity.class, intent(FilterActivity.PAGE_EXHIBIT)).setup().get();
        assertEquals(ERROR_TEXT, emptyText(offline));
    }

    private static final String ERROR_TEXT = "网络不给力，点击重试";

    /**
     * Child 1 of the empty view is its text; null while the empty view is hidden.
     */
    private static TextView emptyTextView(Activity activity) {
        ViewGroup empty = activity.findViewById(com.brivomex.fashionshow.baselib.R.id.base_empty_view);
        return empty.getVisibility() == View.VISIBLE ? (TextView) empty.getChildAt(1) : null;
    }

    /**
     * Null unless both the empty view and its text are visible.
     */
    private static String emptyText(Activity activity) {
        TextView text = emptyTextView(activity);
        return text == null || text.getVisibility() != View.VISIBLE ? null : text.getText().toString();
    }
}
