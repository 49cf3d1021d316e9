/*
 * Robolectric tests that drive the splash screen against a StandInServer that setUp starts before
 * each test, launched through AppFlow. Each test checks which screen the splash starts next
 * (login, main, the ad web page or an APK install) and what is stored afterwards: the global
 * configuration, the token, the user row and the statistics records. Cases are steered by editing
 * the server's data(...) JSON in place before launching, by clearing the network, or by logging in
 * first with loginAs.
 */
package com.brivomex.fashionshow.publicaudience.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.brivomex.fashionshow.baselib.utils.MPermissionUtils;
import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.common.EFWebViewActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.brivomex.statistics.StatAgent;

import java.io.File;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Tests edit the JSON returned by its data(...) in place and rely on the server answering from
     * that same object.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
    }

    /**
     * Throws NullPointerException when the intent has no component, so use it only on explicit
     * intents.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private void setOffline(Context context) {
        // With no active network, code that asks ConnectivityManager.getActiveNetworkInfo gets
        // null and sees the device as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineLoadsTheConfigurationRunsTheAdThenLogin() {
        Activity splash = AppFlow.launch();
        // assertTrue on waitFor's result fails the test when the configuration never arrives,
        // instead of reading a null title on the next line.
        assertTrue(StandIn.waitFor(() -> AppConfig.getGlobalConfig() != null));
        assertEquals("国际时装展", AppConfig.getTitle());
        Intent next = AppFlow.nextIntentAfterDelays(splash);
        assertEquals(LoginActivity.class.getName(), screen(next));
        // The started screen must carry the exhibition id of the loaded configuration as the extra
        // "exhid".
        assertEquals(AppConfig.getExhId(), next.getStringExtra("exhid"));
        // The splash must close itself once it hands over.
        assertTrue(splash.isFinishing());
        // each screen's page start and end reach the statistics
        Robolectric.buildActivity(LoginActivity.class, next).setup().pause();
        // getRecords returns a copy, and contains is used, so neither order nor other records
        // matter. pause() above is what makes LoginActivity record its pageEnd.
        List<String> records = StatAgent.getInstance().getRecords();
        assertTrue(records.contains("pageStart " + splash.getClass().getName()));
        assertTrue(records.contains("pageStart " + LoginActivity.class.getName()));
        assertTrue(records.contains("pageEnd " + LoginActivity.class.getName()));
    }

    @Test
    public void adClickOpensTheAdPage() {
        Activity splash = AppFlow.launch();
        final FrameLayout ad = splash.findViewById(R.id.iv_splash_ad);
        // The test waits for child 1 of the ad frame to become visible before clicking child 0.
        assertTrue(StandIn.waitFor(() -> ad.getChildAt(1).getVisibility() == View.VISIBLE));
        ad.getChildAt(0).performClick();
        Intent web = AppFlow.nextIntent(splash);
        assertEquals(EFWebViewActivity.class.getName(), screen(web));
        // The page URL is built from the server's web host plus "page/ad", so it comes from the
        // served data.
        assertEquals(mServer.webHost() + "page/ad", web.getStringExtra("url"));
    }

    @Test
    public void offlineGoesOnWithAStoredConfigurationOnly() {
        // An empty JSON object is enough to count as a stored configuration: offline, the splash
        // still goes on to login.
        AppConfig.setGlobalConfig("{}");
        setOffline(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), screen(AppFlow.nextIntentAfterDelays(AppFlow.launch())));

        // Without any stored configuration, going offline must stop at a dialog and start no
        // screen.
        AppConfig.setGlobalConfig(null);
        // Clears earlier dialogs so getLatestDialog can only return one shown by the launch below.
        ShadowDialog.reset();
        Activity offline = AppFlow.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void failedLoadShowsReloadWhichRetries() {
        // exhId is kept so that the real id can be put back before the retry.
        JsonObject config = mServer.data("config").getAsJsonObject();
        String exhId = config.get("exhibitionId").getAsString();
        // An id of "none" makes the configuration load fail, which must reveal the reload button.
        config.addProperty("exhibitionId", "none");
        Activity splash = AppFlow.launch();
        View reload = splash.findViewById(R.id.btn_splash_reload);
        assertTrue(StandIn.waitFor(() -> reload.getVisibility() == View.VISIBLE));
        config.addProperty("exhibitionId", exhId);
        // The id was restored first, so this retry must succeed and go on to login.
        reload.performClick();
        assertEquals(LoginActivity.class.getName(), screen(AppFlow.nextIntentAfterDelays(splash)));
    }

    @Test
    public void deniedStorageShowsTheTips() {
        ShadowDialog.reset();
        AppFlow.start(AppFlow.launchIntent());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Feeds a denial of both storage permissions straight into MPermissionUtils' result
        // handler in place of the system's answer. The splash must then show its tips dialog and
        // never load the configuration.
        MPermissionUtils.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppConfig.getGlobalConfig());
    }

    @Test
    public void loggedInVisitorGoesToMainWithTheUserRefreshed() {
        loginAs("13800000001");
        // The server renames the first user after login, so the stored row can only hold the new
        // name if the splash fetched the user again.
        mServer.data("users").getAsJsonArray().get(0).getAsJsonObject().addProperty("psjName", "王小明");
        assertEquals(MainActivity.class.getName(), screen(AppFlow.nextIntentAfterDelays(AppFlow.launch())));
        // unique() also requires that exactly one user row is stored.
        assertEquals("王小明", GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique().getPsjName());
    }

    @Test
    public void expiredTokenClearsTheStoredUser() {
        loginAs("13800000001");
        // the server forgets the session's login; the token itself still reaches the server
        mServer.session(SharePreferHelper.getToken()).userId = null;
        // After the server rejects the session, the splash must fall back to login and remove both
        // the stored user row and the token.
        assertEquals(LoginActivity.class.getName(), screen(AppFlow.nextIntentAfterDelays(AppFlow.launch())));
        assertNull(GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique());
        assertNull(SharePreferHelper.getToken());
    }

    @Test
    public void loggedInWithoutVisitorCardGoesToLogin() {
        loginAs("13800000002");
        // This phone's user is logged in but must still land on login rather than main.
        assertEquals(LoginActivity.class.getName(), screen(AppFlow.nextIntentAfterDelays(AppFlow.launch())));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        // Raising the served version code to 4 is what makes the splash offer an update dialog in
        // this test.
        mServer.data("config").getAsJsonObject().getAsJsonObject("version").addProperty("code", 4);
        ShadowDialog.reset();
        Activity splash = AppFlow.launch();
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = AppFlow.nextIntent(splash);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through a content URI whose authority ends with ".fileProvider".
        assertTrue(install.getData().getAuthority().endsWith(".fileProvider"));
        File apk = new File(splash.getExternalFilesDir("upgrade_apk"), "visitor20171225.apk");
        // The file must be 256 KiB, that is 262144 bytes, give or take 12 bytes.
        assertEquals(256 * 1024, apk.length(), 12);
        // Accepting the update stops the splash before it loads any configuration.
        assertNull(AppConfig.getGlobalConfig());
    }

    /**
     * Leaves a stored token and user behind for the splash to find. The intent that login starts
     * is read and then ignored.
     */
    private void loginAs(String phone) {
        LoginActivity login = (LoginActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppFlow.login(mServer, login, phone);
        AppFlow.nextIntent(login);
    }
}
