/*
 * Robolectric tests of the Mine data. setUp logs in user u1001, adds one favourite and one friend
 * to the server data, and loads exhibit detail pages three times with the token so that footprints
 * are recorded. MinePresenter's counts are then read through an anonymous MineView.
 * CollectionActivity and FootPrintActivity are opened through the list helper, which waits for
 * rows and lays them out so their clicks can be checked.
 */
package com.brivomex.fashionshow.publicaudience.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.ExhibitDetailActivity;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.ExhibitorDetailActivity;
import com.brivomex.fashionshow.publicaudience.mine.collection.view.CollectionActivity;
import com.brivomex.fashionshow.publicaudience.mine.footprint.activity.FootPrintActivity;
import com.brivomex.fashionshow.publicaudience.mine.mine.MineContract;
import com.brivomex.fashionshow.publicaudience.mine.mine.presenter.MinePresenter;
import com.brivomex.fashionshow.publicaudience.model.response.MineCountResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.StandInServer;

/**
 * The Mine tab's counts (favourites, footprints left by viewing details, friends) as MinePresenter
 * fetches them, and the favourites and footprints lists opening their details.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCountsAndListsTest {

    private StandInServer mServer;
    /**
     * Set from the presenter's success callback; the test polls it with StandIn.waitFor instead of
     * reading it at once.
     */
    private MineCountResponse mCounts;

    @Before
    public void setUp() throws Exception {
        mServer = StandIn.start();
        // u1001 without face verification becomes the single local user.
        MineLogin.login(mServer, "u1001", false);
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", "u1001");
        favourite.addProperty("subjectType", "ACTOR");
        favourite.addProperty("subjectId", "a001");
        mServer.data("collections").getAsJsonArray().add(favourite);
        JsonArray friends = new JsonArray();
        JsonObject friend = new JsonObject();
        friend.addProperty("showType", "VISITOR");
        friend.addProperty("id", "u1002");
        friends.add(friend);
        mServer.data("friends").getAsJsonObject().add("u1001", friends);
        // Pages p001, p002 and p001 are loaded. The count test expects 2 footprints and the list
        // shows 2 rows, so a repeated id counts once.
        for (String id : new String[]{"p001", "p002", "p001"}) {
            // The token travels as a query parameter, and each load must answer 200 or the
            // footprint checks below would have nothing to count.
            HttpURLConnection c = (HttpURLConnection) new URL(mServer.webHost() + "page/exhibit?id=" + id
                    + "&Token=" + SharePreferHelper.getToken()).openConnection();
            assertEquals(200, c.getResponseCode());
        }
    }

    @Test
    public void countsComeFromFavouritesFootprintsAndFriends() {
        // Only the success answer is kept. On failure mCounts stays null, so the wait times out
        // and the assertTrue fails.
        new MinePresenter(new MineContract.MineView() {
            @Override
            public void getMineCountSuccess(MineCountResponse response) {
                mCounts = response;
            }

            @Override
            public void getMineCountFailed() {
            }

            @Override
            public void setPresenter(MineContract.Presenter presenter) {
            }
        }).getMineCount();
        assertTrue(StandIn.waitFor(() -> mCounts != null));
        // 1 favourite, 2 footprints from 3 loads, and 1 friend.
        assertEquals(1, mCounts.getCollection());
        assertEquals(2, mCounts.getTrail());
        assertEquals(1, mCounts.getFriend());
    }

    /**
     * The list activity is started, the test waits until it has at least one item, and the list is
     * then laid out at 1080 by 1920 so getChildAt returns bound rows.
     */
    private RecyclerView list(Class<?> type) {
        RecyclerView list = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), type)).findViewById(R.id.rv_mine_list);
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsShowTheSubjectsAndOpenTheirDetails() {
        RecyclerView favourites = list(CollectionActivity.class);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("锦绣服饰有限公司", ((TextView) favourites.getChildAt(0).findViewById(R.id.tv_mine_item_name)).getText().toString());
        AppFlow.forgetStarted();
        favourites.getChildAt(0).performClick();
        // The ACTOR favourite opens ExhibitorDetailActivity, read from the activity that owns the
        // list.
        assertEquals(ExhibitorDetailActivity.class.getName(), AppFlow.nextIntent((android.app.Activity) favourites.getContext()).getComponent().getClassName());

        RecyclerView footprints = list(FootPrintActivity.class);
        assertEquals(2, footprints.getAdapter().getItemCount());
        // Row 0 of the footprints is p001, and its detail receives that id as the productId of the
        // Entry passed under data.
        assertEquals("真丝连衣裙", ((TextView) footprints.getChildAt(0).findViewById(R.id.tv_mine_item_name)).getText().toString());
        footprints.getChildAt(0).performClick();
        Intent detail = AppFlow.nextIntent((android.app.Activity) footprints.getContext());
        assertEquals(ExhibitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p001", ((ExhibitDetailActivity.Entry) detail.getSerializableExtra("data")).productId);
    }
}
