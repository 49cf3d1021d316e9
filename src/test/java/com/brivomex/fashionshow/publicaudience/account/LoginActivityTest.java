/*
 * Tests the login screen against the seeded server. The tests cover a full login with captcha and
 * SMS code, the countdown on the code button, the order of input checks, the server's error toast,
 * the terms link, and the screen each seeded phone is routed to. routeOf and loginAs both run
 * AppFlow.login on the screen built in setUp. routeOf returns the class name of the next started
 * activity. loginAs returns the screen itself, so the caller can read that Intent's extras.
 */
package com.brivomex.fashionshow.publicaudience.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.CardLoginActivity;
import com.brivomex.fashionshow.publicaudience.account.view.FaceVerifyActivity;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.account.view.TermsWebViewActivity;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer mServer;
    private LoginActivity mLogin;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // The server is reset before the screen is built, so each test sees seed users in their
        // initial state.
        mLogin = (LoginActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Gives only the target class name, e.g. CardLoginActivity for 13900000000.
     */
    private String routeOf(String phone) {
        AppFlow.login(mServer, mLogin, phone);
        return AppFlow.nextIntent(mLogin).getComponent().getClassName();
    }

    @Test
    public void visitorLogsInWithCaptchaAndSmsCode() {
        AppFlow.login(mServer, mLogin, "13800000001");
        assertEquals(MainActivity.class.getName(), AppFlow.nextIntent(mLogin).getComponent().getClassName());
        // A successful login finishes the login screen as well as starting MainActivity.
        assertTrue(mLogin.isFinishing());
        // unique() requires a single stored UserInfo, so only this login may have written one.
        UserInfo user = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        assertEquals("V20180001", user.getPsjVisitorCard());
        assertTrue(SharePreferHelper.getLoginState());
        // The token saved in preferences must resolve to a server session whose user id equals the
        // stored row's id.
        assertEquals(mServer.session(SharePreferHelper.getToken()).userId, user.getId());
        // After success the code button shows its initial label again, not a running countdown.
        assertTrue(((TextView) mLogin.findViewById(R.id.btn_code)).getText().toString().contains("获取验证码"));
        // the phone is remembered for the next login
        LoginActivity again = (LoginActivity) AppFlow.start(new Intent(mLogin, LoginActivity.class));
        // The number is entered as 13800000001 but shown grouped 3-4-4, as "138 0000 0001".
        assertEquals("138 0000 0001", ((TextView) again.findViewById(R.id.edit_phonenum)).getText().toString());
    }

    @Test
    public void smsCodeStartsTheCountdown() {
        AppFlow.requestSms(mServer, mLogin, "13800000009");
        // The SMS request is asynchronous, so the test waits until the button's label ends with
        // the seconds unit.
        assertTrue(StandIn.waitFor(() -> ((TextView) mLogin.findViewById(R.id.btn_code)).getText().toString().endsWith("秒")));
        // While the countdown runs, the phone field is disabled.
        assertFalse(mLogin.findViewById(R.id.edit_phonenum).isEnabled());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void phoneTextSizesAreInDips() {
        // Under xhdpi (density 2), the 30 px and 29 px sizes checked below are 15 and 14.5 dips,
        // for a field with text and an empty field.
        TextView phone = mLogin.findViewById(R.id.edit_phonenum);
        AppFlow.type(mLogin, R.id.edit_phonenum, "138");
        assertEquals(30f, phone.getTextSize(), 0.01f);
        AppFlow.type(mLogin, R.id.edit_phonenum, "");
        assertEquals(29f, phone.getTextSize(), 0.01f);
    }

    @Test
    public void inputErrorsAreShown() {
        // Each click shows only the first failing check, so the sequence below gives the order of
        // checks: phone present, phone format (also checked by the code button), captcha, SMS
        // code, then the terms box.
        TextView hint = mLogin.findViewById(R.id.error_hint);
        AppFlow.click(mLogin, R.id.btn_next);
        assertEquals("请填写手机号", hint.getText().toString());
        AppFlow.type(mLogin, R.id.edit_phonenum, "12345");
        AppFlow.click(mLogin, R.id.btn_code);
        assertEquals("手机号格式不正确", hint.getText().toString());
        AppFlow.type(mLogin, R.id.edit_phonenum, "13800000001");
        AppFlow.click(mLogin, R.id.btn_next);
        assertEquals("请填写图形验证码", hint.getText().toString());
        AppFlow.type(mLogin, R.id.et_graphics_verify, "ABCD");
        AppFlow.click(mLogin, R.id.btn_next);
        assertEquals("请填写短信验证码", hint.getText().toString());
        AppFlow.type(mLogin, R.id.edit_code, "123456");
        AppFlow.click(mLogin, R.id.btn_next);
        assertEquals("请先阅读隐私条款并勾选同意", hint.getText().toString());
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessage() {
        AppFlow.requestSms(mServer, mLogin, "13800000001");
        // The test expects the toast to carry the server's message for this code, not one of the
        // local checks.
        AppFlow.type(mLogin, R.id.edit_code, "000000x");
        ((CheckBox) mLogin.findViewById(R.id.cb_terms)).setChecked(true);
        AppFlow.click(mLogin, R.id.btn_next);
        assertTrue(StandIn.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void termsLinkOpensTheTerms() {
        TextView terms = mLogin.findViewById(R.id.tv_terms);
        Spanned text = (Spanned) terms.getText();
        // Clicks the first ClickableSpan in the terms text, which must start TermsWebViewActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(TermsWebViewActivity.class.getName(), AppFlow.nextIntent(mLogin).getComponent().getClassName());
    }

    @Test
    public void routesByTheUsersState() {
        // 13900000000 is routed to the card step.
        assertEquals(CardLoginActivity.class.getName(), routeOf("13900000000"));
    }

    @Test
    public void registeredWithoutVisitorCardGoesToRegistrationThenMain() {
        // 13800000002 goes to WebTagActivity, with the screen to open afterwards carried as an
        // Intent in the "next" extra.
        Intent next = AppFlow.nextIntent(loginAs("13800000002"));
        assertEquals(WebTagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), ((Intent) next.getParcelableExtra("next")).getComponent().getClassName());
    }

    @Test
    public void faceIsAskedWhenTheConfigurationNeedsOne() {
        // Set after setUp has built the screen but before login; with faceVerify on, the same
        // phone is routed to face verification instead of registration.
        AppConfig.setGlobalConfig("{\"faceVerify\": true}");
        assertEquals(FaceVerifyActivity.class.getName(), routeOf("13800000002"));
    }

    /**
     * Logs in and returns mLogin itself, so the caller can read the Intent it started.
     */
    private LoginActivity loginAs(String phone) {
        AppFlow.login(mServer, mLogin, phone);
        return mLogin;
    }
}
