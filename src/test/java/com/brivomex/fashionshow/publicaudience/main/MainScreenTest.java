package com.brivomex.fashionshow.publicaudience.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.LocalHelper;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.index.func.FuncAllShownActivity;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitListResponse;
import com.brivomex.statistics.StatAgent;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The main screen as the start flow opens it after login: tabs, home, lists, filter, export.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private StandInServer mServer;
    private MainActivity mMain;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // the configuration the splash screen stores
        AppConfig.setGlobalConfig(mServer.data("config").toString().replace("{host}", mServer.webHost()));
        LoginActivity login = (LoginActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppFlow.login(mServer, login, "13800000001");
        mMain = (MainActivity) AppFlow.next(login);
    }

    private View tab(int index) {
        return ((android.view.ViewGroup) mMain.findViewById(R.id.ll_main_tab_bar)).getChildAt(index);
    }

    private View shown(int id) {
        for (android.support.v4.app.Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no visible view " + id);
    }

    private RecyclerView.Adapter adapterOf(int id) {
        return ((RecyclerView) shown(id)).getAdapter();
    }

    private void waitForItems(final int id, final int count) {
        assertTrue("items of " + id, StandIn.waitFor(() -> adapterOf(id) != null && adapterOf(id).getItemCount() == count));
    }

    @Test
    public void homeShowsTheExhibitionAndTabsSwitch() {
        assertEquals("国际时装展", ((TextView) shown(R.id.tv_main_tool_tips)).getText().toString());
        waitForItems(R.id.rv_main_index_exhibitor, 2);
        assertEquals(4, adapterOf(R.id.rv_main_func).getItemCount());
        assertEquals(3, adapterOf(R.id.rv_main_index_exhibit).getItemCount());
        // the headline block opens the news list; a news item shows its content
        shown(R.id.ll_main_index_news_simple).performClick();
        assertEquals(View.VISIBLE, shown(R.id.ll_main_full_content).getVisibility());
        RecyclerView news = (RecyclerView) shown(R.id.rv_main_news);
        news.measure(0, 0);
        news.layout(0, 0, 480, 800);
        news.getChildAt(1).performClick();
        assertTrue(((TextView) shown(R.id.tv_main_index_news_content)).getText().toString().contains("新品发布会"));

        StandIn.waitFor(() -> true);
        tab(2).performClick();
        assertEquals("Exhibitor", mMain.getCurrentModule());
        assertTrue(StatAgent.getInstance().getRecords().toString().contains("clicktab"));
        shown(R.id.iv_main_tool_search).performClick();
        Intent search = shadowOf(mMain).getNextStartedActivity();
        assertEquals(11, search.getIntExtra("pageId", 0));
    }

    @Test
    public void functionEntriesSwitchTabsOrOpenAll() {
        waitForItems(R.id.rv_main_func, 4);
        RecyclerView grid = (RecyclerView) shown(R.id.rv_main_func);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(1).performClick();
        assertEquals("Exhibits", mMain.getCurrentModule());

        Activity all = AppFlow.start(new Intent(mMain, FuncAllShownActivity.class));
        assertEquals(4, ((RecyclerView) all.findViewById(R.id.index_func_rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void exhibitsShowTheCacheThenTheNetworkAndPageToTheEnd() {
        LocalHelper.putExhibitList(new Gson().fromJson("{\"totalCount\":1,\"pageList\":[{\"targetID\":\"old\",\"productName\":\"旧展品\"}]}",
                ExhibitListResponse.class));
        tab(1).performClick();
        assertEquals(1, adapterOf(R.id.rv_exhibit_content).getItemCount());
        waitForItems(R.id.rv_exhibit_content, 16);
        assertEquals("共16件展品", ((TextView) shown(R.id.tv_main_exhibit_count)).getText().toString());
        assertEquals(5, LocalHelper.getExhibitList().getPageList().size());
    }

    @Test
    public void filterResultReloadsTheExhibitsWithTheDot() {
        tab(1).performClick();
        waitForItems(R.id.rv_exhibit_content, 16);
        shown(R.id.fl_main_tool_filter_root).performClick();
        Intent filter = shadowOf(mMain).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(FilterActivity.PAGE_EXHIBIT, filter.getIntExtra(FilterActivity.KEY_PAGE_ID, 0));
        shadowOf(mMain).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("data", "111"));
        waitForItems(R.id.rv_exhibit_content, 5);
        assertEquals(View.VISIBLE, shown(R.id.mv_filter_used).getVisibility());
    }

    @Test
    public void exportSendsTheListAndShowsTheAnswer() {
        tab(1).performClick();
        shown(R.id.iv_main_tool_export).performClick();
        Intent export = shadowOf(mMain).getNextStartedActivity();
        assertEquals(11, export.getIntExtra("pageType", 0));
        Activity screen = AppFlow.start(export);
        final TextView result = screen.findViewById(R.id.tv_export_result);
        assertTrue(StandIn.waitFor(() -> result.getText().toString().startsWith("已导出16条")));
        assertNotNull(mServer.file(result.getText().toString().split("\n")[1]));
    }
}
