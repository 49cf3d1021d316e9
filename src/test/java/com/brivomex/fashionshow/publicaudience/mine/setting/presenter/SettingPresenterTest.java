/*
 * Drives SettingPresenter.addSuggest against a StandIn server and turns the view callbacks into
 * one string in mResult. send() clears mResult, fires one request and waits until a callback sets
 * it. Each call therefore returns "ok" or "failed:" plus the server's message. The tests then
 * check the stored feedback array, the token held in SharePreferHelper and the server session that
 * token names.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.mine.setting.SettingContract;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The data layer's rules as the feedback presenter meets them: the envelope's success, a refusal,
 * the login-timeout code, and the token kept from an answer and sent on the next request.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPresenterTest {

    private StandInServer mServer;
    /**
     * Null means no answer yet; send() waits on exactly that.
     */
    private String mResult;

    private final SettingContract.SettingView mView = new SettingContract.SettingView() {
        @Override
        public void addSuggestSuccess() {
            mResult = "ok";
        }

        @Override
        public void addSuggestFailed(String msg) {
            mResult = "failed:" + msg;
        }
    };

    @Before
    public void setUp() {
        mServer = StandIn.start();
    }

    private String send(String content) {
        // Reset first, so an answer left over from an earlier send cannot end the wait.
        mResult = null;
        new SettingPresenter(mView).addSuggest(content);
        assertTrue(StandIn.waitFor(() -> mResult != null));
        return mResult;
    }

    private JsonArray feedback() {
        return mServer.data("feedback").getAsJsonArray();
    }

    @Test
    public void suggestionReachesTheServer() {
        assertEquals("ok", send("展馆地图再清楚一些"));
        JsonObject saved = feedback().get(0).getAsJsonObject();
        assertEquals("展馆地图再清楚一些", saved.get("content").getAsString());
        // The stored entry also carries an exhibitionId field beside the content.
        assertEquals("1deb3c60eb6745d9bc95e6e5df1a144c", saved.get("exhibitionId").getAsString());
    }

    @Test
    public void refusalGivesTheServerMessage() {
        // A single space passes the presenter but is refused by the server; its message reaches
        // addSuggestFailed and nothing is stored.
        assertEquals("failed:反馈内容不能为空", send(" "));
        assertEquals(0, feedback().size());
    }

    @Test
    public void loginTimeOutDropsTheStoredToken() {
        // An expired token draws the login-timeout reply, after which the stored token is null and
        // nothing is saved.
        SharePreferHelper.putToken("expired-token");
        assertEquals("failed:登录超时，请重新登录", send("第一条"));
        assertNull(SharePreferHelper.getToken());
        assertEquals(0, feedback().size());
    }

    @Test
    public void tokenFromAnAnswerIsSentNextTime() {
        // No token at first; after one send a token is stored, the server knows it as a session,
        // and the saved entry carries the same value.
        assertNull(SharePreferHelper.getToken());
        send("第一条");
        String token = SharePreferHelper.getToken();
        assertNotNull(mServer.session(token));
        assertEquals(token, feedback().get(0).getAsJsonObject().get("token").getAsString());

        // The second request sends that same stored token.
        send("第二条");
        assertEquals(token, feedback().get(1).getAsJsonObject().get("token").getAsString());
    }
}
