package com.brivomex.fashionshow.publicaudience.exhibitor.presentor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivomex.fashionshow.publicaudience.DetailLogin;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.exhibitor.ExhibitorDetailContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The favourite: the same request collects, then uncollects; a refusal reaches the view.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorDetailPresenterTest {

    private StandInServer mServer;
    private String mResult;

    private final ExhibitorDetailContract.IExhibitorDetailView mView = new ExhibitorDetailContract.IExhibitorDetailView() {
        @Override
        public void setPresenter(ExhibitorDetailContract.Presenter presenter) {
        }

        @Override
        public void onFollowedSuccess() {
            mResult = "ok";
        }

        @Override
        public void onFollowedFailed(String msg) {
            mResult = "failed:" + msg;
        }
    };

    @Before
    public void setUp() {
        mServer = StandIn.start();
        DetailLogin.login(mServer, "u1");
    }

    private String follow(String actorId) {
        mResult = null;
        new ExhibitorDetailPresenter(mView).follow(actorId);
        assertTrue(StandIn.waitFor(() -> mResult != null));
        return mResult;
    }

    @Test
    public void followTogglesTheCollection() {
        assertEquals("ok", follow("a001"));
        assertEquals("a001", mServer.data("collections").getAsJsonArray().get(0).getAsJsonObject().get("subjectId").getAsString());
        assertEquals("ok", follow("a001"));
        assertEquals(0, mServer.data("collections").getAsJsonArray().size());
    }

    @Test
    public void refusedFollowReportsTheMessage() {
        assertEquals("failed:收藏对象不存在", follow("a999"));
        assertEquals(0, mServer.data("collections").getAsJsonArray().size());
    }
}
