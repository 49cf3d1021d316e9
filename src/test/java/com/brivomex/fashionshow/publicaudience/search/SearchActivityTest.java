/*
 * Tests SearchActivity and SearchPresenter's keyword history against a StandIn server whose config
 * data becomes the app config before each test. The first test searches by a typed keyword, a hot
 * tag and a history tag. It then checks the started result screen, its filterCode and dataType,
 * and the history saved through SharePreferenceUtil. History is kept per type under
 * history_exhibit or history_exhibitor as one string, with each keyword followed by #&&#. Taps go
 * through click() or follow nextTap(), so quick taps are not dropped.
 */
package com.brivomex.fashionshow.publicaudience.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.FilterExhibitActivity;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.FilterExhibitorActivity;
import com.brivomex.fashionshow.publicaudience.search.presenter.SearchPresenter;
import com.brivomex.fashionshow.publicaudience.search.view.SearchActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StandInServer;

/**
 * The search screen with the stand-in's hot keywords: typed, hot-tag and history searches open the
 * result screen of the chosen type; the history rules and the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // The config data is turned back into JSON text with the server's gson before it is set.
        AppConfig.setGlobalConfig(mServer.gson.toJson(mServer.data("config")));
    }

    private static SearchActivity open(Integer pageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (pageId != null) {
            // With no page id the type picker shows; with PAGE_EXHIBIT it is gone.
            intent.putExtra(SearchActivity.KEY_PAGE_ID, pageId);
        }
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** A tap, then the main looper runs what it posted (the bindings re-arm their click guard). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tag(TagFlowLayout layout, int index) {
        // Each tag is a ViewGroup whose first child is the label TextView.
        return text(((ViewGroup) layout.getChildAt(index)).getChildAt(0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The next tap is no repeat tap (the screen drops taps within 500 ms of the last). */
    private static void nextTap() throws Exception {
        // Static field, hence the null target; zero puts the last click far enough back that the
        // next tap counts.
        Field last = AppUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    private static Intent started(SearchActivity activity, Class<?> screen) {
        // Takes the next started intent off Robolectric's queue and checks the screen class and
        // dataType 11; a missing extra reads 0 and fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra("dataType", 0));
        return intent;
    }

    @Test
    public void searchesByKeywordHotTagAndHistory() throws Exception {
        final SearchActivity activity = open(null);
        final TagFlowLayout hot = activity.findViewById(R.id.tagflow_hot_layout);
        TagFlowLayout history = activity.findViewById(R.id.tagflow_history_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_type_root).getVisibility());
        // Six hot keywords arrive first; the refresh icon loads the next set, which holds two.
        assertTrue(StandIn.waitFor(() -> hot.getChildCount() == 6));
        assertEquals("连衣裙", tag(hot, 0));
        click(activity.findViewById(R.id.tv_search_refresh_icon));
        assertTrue(StandIn.waitFor(() -> hot.getChildCount() == 2));
        assertEquals("箱包", tag(hot, 0));

        // Exhibitor is the type chosen at first: the typed keyword opens the exhibitor results.
        ((EditText) activity.findViewById(R.id.searchView)).setText(" 锦绣 ");
        click(activity.findViewById(R.id.tv_search));
        assertEquals("锦绣", started(activity, FilterExhibitorActivity.class).getStringExtra("filterCode"));
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("锦绣", tag(history, 0));

        // Exhibit chosen in the type popup: a hot tag opens the exhibit results.
        click(activity.findViewById(R.id.ll_search_type_root));
        // The type popup is a ListView of two entries; item 0 switches the checked type to
        // exhibit.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, types.getAdapter().getCount());
        types.performItemClick(null, 0, 0);
        assertEquals("展品", text(activity.findViewById(R.id.tv_search_check_type)));
        // The switch reloads six hot tags for the exhibit type.
        assertTrue(StandIn.waitFor(() -> hot.getChildCount() == 6));
        nextTap();
        ((ViewGroup) hot.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("西装", started(activity, FilterExhibitActivity.class).getStringExtra("filterCode"));
        // Exhibit history holds only the tapped tag with its trailing separator; the typed keyword
        // went to exhibitor history.
        assertEquals("西装#&&#", SharePreferenceUtil.getParam(activity, "history_exhibit", ""));

        // Searching from the history.
        nextTap();
        ((ViewGroup) history.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("西装", started(activity, FilterExhibitActivity.class).getStringExtra("filterCode"));
    }

    @Test
    public void historyIsSavedOnceNewestFirstMergedAndClearedPerType() {
        // A null view is enough for the history calls this test makes.
        SearchPresenter presenter = new SearchPresenter(null);
        android.content.Context context = RuntimeEnvironment.getApplication();
        presenter.saveHistory(context, "衬衫", "history_exhibit");
        presenter.saveHistory(context, "西装", "history_exhibit");
        presenter.saveHistory(context, "衬衫", "history_exhibit");
        presenter.saveHistory(context, "锦绣", "history_exhibitor");
        // Saving 衬衫, 西装, 衬衫 gives 西装 then 衬衫: the newer keyword goes in front, and the repeat is
        // neither added again nor moved.
        assertEquals("西装#&&#衬衫#&&#", presenter.getHistory(context, "history_exhibit"));

        // The home page shows exhibit history, then exhibitor history.
        SearchActivity home = open(null);
        TagFlowLayout history = home.findViewById(R.id.tagflow_history_layout);
        // The home screen merges both keys: two exhibit tags, then the exhibitor keyword as the
        // third.
        assertEquals(3, history.getChildCount());
        assertEquals("锦绣", tag(history, 2));

        SearchActivity exhibits = open(SearchActivity.PAGE_EXHIBIT);
        assertEquals(View.GONE, exhibits.findViewById(R.id.ll_search_type_root).getVisibility());
        // Clearing on the exhibit page empties only history_exhibit and hides its tags; exhibitor
        // history keeps its entry.
        click(exhibits.findViewById(R.id.tv_history));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, exhibits.findViewById(R.id.tagflow_history_layout).getVisibility());
        assertEquals("", presenter.getHistory(context, "history_exhibit"));
        assertEquals("锦绣#&&#", presenter.getHistory(context, "history_exhibitor"));
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity activity = open(SearchActivity.PAGE_EXHIBITOR);
        // With the box empty, the tap gives a toast and starts nothing, so Robolectric returns
        // null.
        click(activity.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
