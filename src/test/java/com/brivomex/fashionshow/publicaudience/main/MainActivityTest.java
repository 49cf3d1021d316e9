/*
 * Robolectric tests for the main screen reached after a login. Each test starts a server with
 * StandIn.start(), logs in on LoginActivity with one phone number, and keeps the activity that
 * follows in mMain. The tests check three things: MainActivity started with the stored global
 * config yields the expected IM account; the loginOut extra ends at LoginActivity with the session
 * cleared; and the positive button of the app's exit dialog does the same. assertLoggedOutToLogin
 * holds the logout checks those last two share.
 */
package com.brivomex.fashionshow.publicaudience.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.MobUserHelper;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer mServer;
    private Activity mMain;

    @Before
    public void setUp() {
        // A new server is started before the login because AppFlow.login is handed mServer and
        // talks to it.
        mServer = StandIn.start();
        LoginActivity login = (LoginActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppFlow.login(mServer, login, "13800000001");
        mMain = AppFlow.next(login);
    }

    /**
     * The logout counts as complete only if four checks pass: the next started activity is
     * LoginActivity, the login flag is false, the token is null, and the local UserInfo query
     * finds no row.
     */
    private void assertLoggedOutToLogin(Activity from) {
        assertEquals(LoginActivity.class.getName(), AppFlow.nextIntent(from).getComponent().getClassName());
        assertFalse(SharePreferHelper.getLoginState());
        assertNull(SharePreferHelper.getToken());
        assertNull(GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique());
    }

    @Test
    public void reachingMainSignsTheVisitorIntoIm() {
        // The config is serialised with the server's own Gson before MainActivity starts again,
        // and the expected account is the login number with a leading v: 13800000001 becomes
        // v13800000001.
        AppConfig.setGlobalConfig(mServer.gson.toJson(mServer.data("config"))); // as the splash stores it
        AppFlow.start(new Intent(mMain, MainActivity.class));
        assertEquals("v13800000001", MobUserHelper.getUserMobAccount());
    }

    @Test
    public void loginOutExtraLogsOutToLogin() {
        Activity main = AppFlow.start(new Intent(mMain, MainActivity.class).putExtra("loginOut", true));
        assertLoggedOutToLogin(main);
    }

    @Test
    public void exitDialogOverTheCurrentScreenLogsOut() {
        // Earlier dialogs are cleared so getLatestDialog returns the one showExitDialog opens.
        ShadowDialog.reset();
        App.getApp().showExitDialog(App.getApp());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next intent is read from mMain, the screen under the dialog, because the dialog is
        // opened with the application as its context rather than with an activity.
        assertLoggedOutToLogin(mMain);
    }
}
