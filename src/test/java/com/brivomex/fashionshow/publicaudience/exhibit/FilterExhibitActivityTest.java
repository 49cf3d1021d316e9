/*
 * Tests the exhibit result list as the search screen opens it. open starts a screen through the
 * same static filter call the search screen uses, reads that Intent from a bare caller and builds
 * the screen from it. list forces a 1080 by 4000 layout so the RecyclerView binds its rows. rows
 * counts the adapter's data. stateText reads the base screen's empty view. One test swaps the
 * server's exhibit/list handler and puts it back at its end.
 */
package com.brivomex.fashionshow.publicaudience.exhibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.exhibit.adapter.ExhibitGridAdapter;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.ExhibitDetailActivity;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.FilterExhibitActivity;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The exhibit results as the search screen opens them: the keyword's exhibits page by page with
 * their count, the list/grid switch, the detail, the filter's tags, and the empty and failed
 * results.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterExhibitActivityTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
    }

    /** The screen started as the search screen starts it, its list laid out. */
    public static <T extends Activity> T open(Class<T> screen, String keyword) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Any class other than FilterExhibitActivity is started through
        // FilterExhibitorActivity.filter, so callers must pass one of these two screens.
        if (screen == FilterExhibitActivity.class) {
            FilterExhibitActivity.filter(caller, 11, keyword);
        } else {
            com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.FilterExhibitorActivity.filter(caller, 11, keyword);
        }
        // The Intent comes from the caller's shadow, so the screen gets exactly the extras that
        // filter put in.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static RecyclerView list(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Without a measure and layout, the RecyclerView has no size and lays out no items; exact
        // specs give it room for every row, and the idle runs the posted layout work.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_exhibit_content);
    }

    public static int rows(Activity activity) {
        RecyclerView list = list(activity);
        // Counts the adapter's data list rather than the laid-out children, and gives 0 before an
        // adapter is set; the cast expects a BaseQuickAdapter.
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The base screen's loading / no-data / error text, or null while it is hidden. */
    public static String stateText(Activity activity) {
        ViewGroup state = activity.findViewById(R.id.base_empty_view);
        // Takes child 1 of the empty view as its message; changing the order of that layout's
        // children breaks this helper.
        return state.getVisibility() == View.VISIBLE ? ((TextView) state.getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void keywordResultsPageToTheEndSwitchLayoutOpenDetailAndNarrowByTags() {
        final FilterExhibitActivity activity = open(FilterExhibitActivity.class, "裙");
        // Five exhibits hold the keyword, four a page: the second page comes as the list scrolls.
        assertTrue(StandIn.waitFor(() -> rows(activity) == 5));
        // The count label shows the server's total, "共5件展品" for five exhibits.
        assertEquals("共5件展品", text(activity, R.id.tv_main_exhibit_count));
        assertEquals("裙", text(activity, R.id.tv_title_name));
        // the toolbar in the main screen's colours, under its white 筛选
        assertEquals(activity.getResources().getColor(R.color.main_tool_bg),
                ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.base_toolbar).getBackground()).getColor());
        RecyclerView list = list(activity);
        // Here the item count equals the data size, so the adapter shows no extra item once the
        // last page is in.
        assertEquals(5, list.getAdapter().getItemCount());

        // The show-type icon switches the list to ExhibitGridAdapter, and the five rows are kept
        // across the switch.
        activity.findViewById(R.id.iv_exhibit_show_type).performClick();
        assertTrue(list(activity).getAdapter() instanceof ExhibitGridAdapter);
        assertEquals(5, rows(activity));

        // Clicking the first grid item must open ExhibitDetailActivity, with productId p001 in the
        // Entry under "data".
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExhibitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p001", ((ExhibitDetailActivity.Entry) detail.getSerializableExtra("data")).productId);

        activity.findViewById(R.id.tv_search_result_filter).performClick();
        // The filter is started for a result and must carry pageId 14.
        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals(14, filter.intent.getIntExtra("pageId", 0));
        // Returns the tag data "312" as FilterActivity would; the list reloads to 3 rows, and the
        // count and the filter-used marker update.
        shadowOf(activity).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("data", "312"));
        assertTrue(StandIn.waitFor(() -> rows(activity) == 3));
        assertEquals("共3件展品", text(activity, R.id.tv_main_exhibit_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mv_filter_used).getVisibility());
    }

    @Test
    public void emptyAndFailedResults() {
        // A keyword with no matches gives the no-data text, and the title shows "展品列表" instead of
        // the keyword.
        final FilterExhibitActivity empty = open(FilterExhibitActivity.class, "不存在的展品");
        assertTrue(StandIn.waitFor(() -> "暂无数据".equals(stateText(empty))));
        assertEquals("展品列表", text(empty, R.id.tv_title_name));

        // The host is saved here because the retry below must reach the working server again
        // within this test.
        String host = System.getProperty("api.host");
        // Nothing accepts connections on port 1 of loopback, so the request fails and the screen
        // shows its network error text.
        System.setProperty("api.host", "http://127.0.0.1:1/visitor/");
        final FilterExhibitActivity failed = open(FilterExhibitActivity.class, "裙");
        assertTrue(StandIn.waitFor(() -> "网络不给力，点击重试".equals(stateText(failed))));
        System.setProperty("api.host", host);
        ((ViewGroup) failed.findViewById(R.id.base_empty_view)).getChildAt(1).performClick();
        assertTrue(StandIn.waitFor(() -> rows(failed) == 5 && stateText(failed) == null));
        // a successful answer without a body is an empty result too
        StandInServer.Handler list = mServer.handler("exhibit/list");
        // The handler returns null, so the server answers successfully with no body.
        mServer.api("exhibit/list", false, req -> null);
        final FilterExhibitActivity none = open(FilterExhibitActivity.class, "不存在");
        assertTrue(StandIn.waitFor(() -> "暂无数据".equals(stateText(none))));
        // Puts the seeded handler back; this line is reached only if the assertion above passes.
        mServer.api("exhibit/list", false, list);
    }
}
