/*
 * Robolectric tests of MainActivity as the login flow leaves it. Each test starts a server and
 * stores its config with {host} replaced by the server's web host, then logs in and keeps the
 * resulting MainActivity. The helpers share that activity: tab picks a tab bar child, shown finds
 * a view in a visible fragment, click and waitForData let posted work and paging finish, and row
 * lays a list out to reach a child. The tests cover the home content, function entries, exhibit
 * cache and network loads, paging, filter results, CSV export, an expired token and the Mine tab.
 */
package com.brivomex.fashionshow.publicaudience.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.brivomex.fashionshow.publicaudience.data.MobUserHelper;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.index.func.FuncAllShownActivity;
import com.brivomex.fashionshow.publicaudience.common.EFWebViewActivity;
import com.brivomex.fashionshow.publicaudience.exhibit.view.fragment.ExhibitFragment;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.mine.qr.view.QrCodeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitListResponse;
import com.brivomex.statistics.StatAgent;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

/**
 * The main screen as the start flow opens it after login: tabs, home, function entries, lists,
 * filter, export and the Mine tab.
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
        // mMain is the screen every helper below reads from, so it must be the MainActivity
        // instance the login leads to.
        mMain = (MainActivity) AppFlow.next(login);
    }

    /** Lets butterknife's click debounce (re-enabled by a post on the main looper) run out. */
    @After
    public void tearDown() {
        StandIn.waitFor(() -> true);
    }

    /**
     * Tabs are taken by index in the tab bar. The tests use 1 for exhibits, 2 for exhibitors and 3
     * for Mine, as the views and module names they assert show.
     */
    private View tab(int index) {
        return ((android.view.ViewGroup) mMain.findViewById(R.id.ll_main_tab_bar)).getChildAt(index);
    }

    /**
     * After the click, StandIn.waitFor is given a condition that is true at once, as in tearDown,
     * so the caller asserts only after that pass.
     */
    private static void click(View view) {
        view.performClick();
        StandIn.waitFor(() -> true);
    }

    /**
     * Only visible fragments are searched, so a view with the same id in a hidden tab is not
     * returned. The first match wins, and when nothing matches, an AssertionError naming the id
     * fails the test.
     */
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

    /** Lays the list out (binding every row, the load-more footer too) until it holds all its items, footer gone. */
    private void waitForData(final int id, final int count) {
        assertTrue("items of " + id, StandIn.waitFor(() -> {
            RecyclerView list = (RecyclerView) shown(id);
            // measure(0, 0) and a layout 20000 pixels tall bind every row, including the load-more
            // footer that asks for the next page. The condition needs the adapter's data size and
            // its item count both equal to count, which holds only once no footer row is left.
            list.measure(0, 0);
            list.layout(0, 0, 480, 20000);
            return list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == count
                    && list.getAdapter().getItemCount() == count;
        }));
    }

    /**
     * The list is laid out at 480 by 800 and the child at position is returned. getChildAt counts
     * attached views, so this matches the adapter position only while the list is at its top.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void homeShowsTheExhibitionAndTabsSwitch() {
        // The toolbar tip comes from the stored config and is shown as soon as the login returns.
        assertEquals("国际时装展", ((TextView) shown(R.id.tv_main_tool_tips)).getText().toString());
        // The exhibitor row is filled by a request, so only it is waited for; the function and
        // exhibit counts are asserted at once.
        assertTrue(StandIn.waitFor(() -> adapterOf(R.id.rv_main_index_exhibitor).getItemCount() == 2));
        assertEquals(4, adapterOf(R.id.rv_main_func).getItemCount());
        assertEquals(3, adapterOf(R.id.rv_main_index_exhibit).getItemCount());
        // the headline block opens the news list; a news item shows its content
        click(shown(R.id.ll_main_index_news_simple));
        assertEquals(View.VISIBLE, shown(R.id.ll_main_full_content).getVisibility());
        // Row 1 of the news list opens an item whose content text must contain the expected
        // headline.
        click(row((RecyclerView) shown(R.id.rv_main_news), 1));
        assertTrue(((TextView) shown(R.id.tv_main_index_news_content)).getText().toString().contains("新品发布会"));

        // The tab is clicked without click(), so the module name and the clicktab statistics
        // record must already be set synchronously.
        tab(2).performClick();
        assertEquals("Exhibitor", mMain.getCurrentModule());
        assertTrue(StatAgent.getInstance().getRecords().toString().contains("clicktab"));
        click(shown(R.id.iv_main_tool_search));
        Intent search = shadowOf(mMain).getNextStartedActivity();
        // The search page started from the exhibitor tab carries pageId 11.
        assertEquals(11, search.getIntExtra("pageId", 0));
    }

    @Test
    public void functionEntriesSwitchTabsOpenPagesOrTheBrowser() {
        assertTrue(StandIn.waitFor(() -> adapterOf(R.id.rv_main_func).getItemCount() == 4));
        RecyclerView grid = (RecyclerView) shown(R.id.rv_main_func);
        // Cell 2 starts EFWebViewActivity and cell 3 starts an ACTION_VIEW browser intent ending
        // in page/site. Both intents are consumed from the started queue before cell 1, which only
        // switches the tab, is clicked.
        click(row(grid, 2));
        Intent web = shadowOf(mMain).getNextStartedActivity();
        assertEquals(EFWebViewActivity.class.getName(), web.getComponent().getClassName());
        click(row(grid, 3));
        Intent browser = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("page/site"));
        click(row(grid, 1));
        assertEquals("Exhibits", mMain.getCurrentModule());

        // all functions: an inner module goes back to the main screen on that tab
        Intent allIntent = new Intent(mMain, FuncAllShownActivity.class);
        // resolveActivity confirms the manifest declares FuncAllShownActivity before AppFlow
        // starts it.
        assertNotNull(mMain.getPackageManager().resolveActivity(allIntent, 0));
        Activity all = AppFlow.start(allIntent);
        RecyclerView list = all.findViewById(R.id.index_func_rv_content);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 of the full function list leads back to MainActivity with Exhibitor under
        // KEY_MODULE rather than opening a page.
        click(row(list, 0));
        Intent main = shadowOf(all).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Exhibitor", main.getStringExtra(MainActivity.KEY_MODULE));
    }

    @Test
    public void exhibitsShowTheCacheThenTheNetwork() {
        // A one-item cache is stored before the exhibits tab opens. The first data size of 1
        // therefore proves the cache is shown, and afterwards the network answer replaces it with
        // 4 items, shows a total of 16 and is written back to the cache.
        LocalHelper.putExhibitList(new Gson().fromJson("{\"totalCount\":1,\"pageList\":[{\"targetID\":\"old\",\"productName\":\"旧展品\"}]}",
                ExhibitListResponse.class));
        tab(1).performClick();
        assertEquals(1, ((BaseQuickAdapter) adapterOf(R.id.rv_exhibit_content)).getData().size());
        assertTrue(StandIn.waitFor(() -> "共16件展品".equals(((TextView) shown(R.id.tv_main_exhibit_count)).getText().toString())));
        assertEquals(4, ((BaseQuickAdapter) adapterOf(R.id.rv_exhibit_content)).getData().size());
        assertEquals(4, LocalHelper.getExhibitList().getPageList().size());
    }

    @Test
    public void exhibitsArrivingAfterTheTabIsGoneAreDropped() {
        tab(1).performClick();
        // Each ExhibitFragment is removed with commitNow right after the tab starts its request.
        // The response must still reach the cache even with no fragment left to show it.
        for (android.support.v4.app.Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExhibitFragment) {
                mMain.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
        }
        assertTrue(StandIn.waitFor(() -> LocalHelper.getExhibitList() != null));
    }

    @Test
    public void exhibitorsPageToTheEnd() {
        tab(2).performClick();
        // 7 exhibitors, 4 a page: the footer asks for the next pages until an empty one ends the list
        waitForData(R.id.rv_main_exhibitor_content, 7);
    }

    @Test
    public void filterResultReloadsTheExhibitsWithTheDot() {
        tab(1).performClick();
        assertTrue(StandIn.waitFor(() -> "共16件展品".equals(((TextView) shown(R.id.tv_main_exhibit_count)).getText().toString())));
        click(shown(R.id.fl_main_tool_filter_root));
        Intent filter = shadowOf(mMain).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        // The filter page is asked for the exhibit page id.
        assertEquals(FilterActivity.PAGE_EXHIBIT, filter.getIntExtra(FilterActivity.KEY_PAGE_ID, 0));
        // receiveResult hands the result to mMain as if FilterActivity had returned it, with the
        // extra data set to 111. Afterwards the count drops from 16 to 5, five rows load, and the
        // used-filter marker becomes visible.
        shadowOf(mMain).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("data", "111"));
        assertTrue(StandIn.waitFor(() -> "共5件展品".equals(((TextView) shown(R.id.tv_main_exhibit_count)).getText().toString())));
        waitForData(R.id.rv_exhibit_content, 5);
        assertEquals(View.VISIBLE, shown(R.id.mv_filter_used).getVisibility());
    }

    @Test
    public void exportSendsTheListAndShowsTheAnswer() {
        tab(1).performClick();
        click(shown(R.id.iv_main_tool_export));
        Intent export = shadowOf(mMain).getNextStartedActivity();
        // The export page receives pageType 11 from the exhibit tab, and its intent must resolve
        // before AppFlow starts it.
        assertEquals(11, export.getIntExtra("pageType", 0));
        assertNotNull(mMain.getPackageManager().resolveActivity(export, 0));
        Activity screen = AppFlow.start(export);
        final TextView result = screen.findViewById(R.id.tv_export_result);
        assertTrue(StandIn.waitFor(() -> result.getText().toString().startsWith("已导出16条")));
        // The result text holds the file name on its second line, and the server must hold a file
        // under that name.
        assertNotNull(mServer.file(result.getText().toString().split("\n")[1]));
    }

    @Test
    public void filteredExhibitorExportHoldsTheFilteredOnes() {
        tab(2).performClick();
        click(shown(R.id.fl_main_tool_filter_root));
        Intent filter = shadowOf(mMain).getNextStartedActivity();
        // One question with two tag ids, sent under dataFilter as a parcelable list, narrows the 7
        // exhibitors to 2. The exported CSV must then contain the first company name and must not
        // contain the second one followed by a comma.
        FilterExhibitorData menswear = new FilterExhibitorData();
        menswear.questionsId = "1";
        menswear.tagIds = Arrays.asList("121", "122");
        shadowOf(mMain).receiveResult(filter, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("dataFilter", new ArrayList<>(Arrays.asList(menswear))));
        waitForData(R.id.rv_main_exhibitor_content, 2);
        click(shown(R.id.iv_main_tool_export));
        Intent export = shadowOf(mMain).getNextStartedActivity();
        assertNotNull(mMain.getPackageManager().resolveActivity(export, 0));
        final TextView result = AppFlow.start(export).findViewById(R.id.tv_export_result);
        assertTrue(StandIn.waitFor(() -> result.getText().toString().startsWith("已导出2条")));
        String csv = new String(mServer.file(result.getText().toString().split("\n")[1]), StandardCharsets.UTF_8);
        assertTrue(csv.contains("北岸男装") && !csv.contains("锦绣服饰,"));
    }

    @Test
    public void anExpiredSessionOnAListLeadsBackToLogin() {
        // The IM account is asserted as set first, so its null at the end proves the logout
        // cleared it.
        assertEquals("v13800000001", MobUserHelper.getUserMobAccount());
        // Expiring the current token makes the exhibitor tab's list request fail. The app must
        // then start LoginActivity, show the timeout toast, and clear both the token and the IM
        // account.
        mServer.expire(SharePreferHelper.getToken());
        tab(2).performClick();
        assertEquals(LoginActivity.class.getName(), AppFlow.nextIntent(mMain).getComponent().getClassName());
        assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(SharePreferHelper.getToken());
        assertNull(MobUserHelper.getUserMobAccount());
    }

    @Test
    public void mineTabShowsTheVisitorCountsAndFunctions() {
        // One VISITOR friend is added under u1001 before the Mine tab opens, so the friends label
        // must read 1 once the counts arrive.
        JsonArray friends = new JsonArray();
        JsonObject friend = new JsonObject();
        friend.addProperty("showType", "VISITOR");
        friend.addProperty("id", "u1002");
        friends.add(friend);
        mServer.data("friends").getAsJsonObject().add("u1001", friends);
        tab(3).performClick();
        assertEquals("王明", ((TextView) shown(R.id.tv_mine_name)).getText().toString());
        assertTrue(StandIn.waitFor(() -> "1 朋友".equals(((TextView) shown(R.id.tv_mine_friends)).getText().toString())));
        android.view.ViewGroup functions = (android.view.ViewGroup) shown(R.id.layout_manager);
        // The function area holds two children, and the second starts QrCodeActivity.
        assertEquals(2, functions.getChildCount());
        click(functions.getChildAt(1));
        assertEquals(QrCodeActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }
}
