/*
 * Runs phone-number login, where an SMS code is requested only after a graphic captcha is entered.
 * onCreate binds the views first, then initData creates LoginPresenter, the phone formatter and
 * the 60-second timer, and only then is the first captcha requested. The btn_code and btn_next
 * clicks validate the inputs and call the presenter. The presenter answers through the LoginView
 * callbacks: getSmsCodeSuccess starts TimeCount, which locks the code button and the phone field.
 * loginSuccess stores the user and routes on through initTargetStatus. The bound views become null
 * after onDestroy unbinds them, so the timer code null-checks them.
 */
package com.brivomex.fashionshow.publicaudience.account.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.baselib.utils.NetUtil;
import com.brivomex.fashionshow.baselib.utils.RegexChk;
import com.brivomex.fashionshow.baselib.utils.StatusBarUtils;
import com.brivomex.fashionshow.baselib.utils.ThemeConfig;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.LoginContract;
import com.brivomex.fashionshow.publicaudience.account.presenter.LoginPresenter;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.gen.UserInfoDao;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.utils.BitmapUtils;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.widget.ErrorHintView;
import com.brivomex.fashionshow.publicaudience.widget.IconFontTextView;
import com.brivomex.fashionshow.publicaudience.widget.edit.EditPatternPhone;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 登录
 */
public class LoginActivity extends EFBaseActivity implements LoginContract.LoginView{

    @BindView(R.id.edit_phonenum)
    EditText editPhonenum;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.layout)
    AutoLinearLayout layout;
    @BindView(R.id.et_graphics_verify)
    EditText etGraphicsVerify;
    @BindView(R.id.iv_graphics_verify)
    ImageView ivGraphicsVerify;
    @BindView(R.id.error_hint)
    ErrorHintView error_hint;
    @BindView(R.id.autoFrameLayout)
    AutoRelativeLayout autoFrameLayout;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_reset)
    IconFontTextView mTextVerifyImgRefresh;
    @BindView(R.id.cb_terms)
    CheckBox cbTerms;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    /**
     * Set to true on the first onNewIntent, so a reused activity refetches the captcha only once.
     * It is never reset here.
     */
    private boolean mFirstLoad=false;

    /**
     * Created in initData and started only by getSmsCodeSuccess. onDestroy cancels it and sets it
     * to null.
     */
    private TimeCount mTime;
    private LoginContract.Present mPresenter;
    private TextWatcher                        mEditPattern;
    /**
     * Pixel sizes converted in initData from 15 dp for a filled phone field and 14.4 dp for an
     * empty one.
     */
    private int                                mPhoneContentTextSize;
    private int                                mPhoneEmptyTextSize;
    private Unbinder                           mUnbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_login);
        // Binding must come before initData, because initData uses the bound views. It also
        // attaches the phone text watcher before initData adds mEditPattern.
        mUnbinder = ButterKnife.bind(this);
        initData();
        initTermsText();
        // Must run after initData, which is where mPresenter is created.
        initGraphicCode();
    }

    private void initGraphicCode() {
        mPresenter.getGraphicCode();
    }

    /**
     * Both spans cover only the title, e.g. [6, 12) for a 6-char prefix and 6-char title.
     */
    private void initTermsText() {
        String prefix = "已阅读并同意";
        String title = "《隐私条款》";
        String text = prefix + title;
        SpannableString spannableString = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The bold span covers only the title part.
        spannableString.setSpan(styleSpan, prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same title range is tappable and opens TermsWebViewActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, TermsWebViewActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {    //删除下划线
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvTerms.setText(new SpannedString(spannableString));
    }

    private void initData() {
        hiddenToolBar();
        mTextVerifyImgRefresh.setTextColor(ThemeConfig.getConfigThemeColor());
        // dip2px turns these dp values into pixels for setTextSize with COMPLEX_UNIT_PX.
        mPhoneContentTextSize = AppUtil.dip2px(this, 15f);
        mPhoneEmptyTextSize = AppUtil.dip2px(this, 14.4f);
        mPresenter = new LoginPresenter(this);
        mEditPattern = new EditPatternPhone(editPhonenum);
        editPhonenum.addTextChangedListener(mEditPattern);
        // This runs through the watchers already attached, including afterTextChangedForPhoneNum,
        // so a saved 11-digit number is saved again when the network is up.
        editPhonenum.setText( mPresenter.getPsnMobile(this));
        // Runs 60000 ms in 1000 ms steps, so the button label counts down about once a second.
        mTime = new TimeCount(60000, 1000);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Requires mPresenter, so it is skipped if initData has not run.
        if(mPresenter!=null&&!mFirstLoad){
            mFirstLoad=true;
            mPresenter.getGraphicCode();
        }
        // Null checks are needed because the bound fields are null after unbind.
        if(editCode!=null){
            editCode.setText("");
        }
        if (etGraphicsVerify!=null){
            etGraphicsVerify.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields and detaches the listeners. The timer is cancelled
        // afterwards, and its callbacks already null-check the views.
        if (mUnbinder!=null){
            mUnbinder.unbind();
        }
        if (mTime!=null){
            mTime.cancel();
            mTime = null;
        }
    }

    @Override
    public void netError(String msg) {
        // msg is ignored; a fixed string resource is shown instead.
        Toast.makeText(getApplicationContext(), R.string.toast_nouse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getGraphicCodeSuccess(BaseResponse<String> baseResponse) {
        baseResponse.getMessage();
        String graphicStr = baseResponse.getData();
        // If the data is empty or does not decode to a bitmap, the previous captcha image stays on
        // screen.
        if(!TextUtils.isEmpty(graphicStr)){
            Bitmap bitmap = BitmapUtils.base64ToBitmap(graphicStr);
            if (bitmap!=null){
                ivGraphicsVerify.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void getGraphicCodeFailed() {
        showToast("图片验证码加载失败，请点击重新加载");
    }

    @Override
    public void getSmsCodeFailed(BaseResponse baseResponse) {
        String defaultMessage = "短信验证码获取失败，请重试";
        // A null response or an empty code shows the server message when present, and otherwise
        // the default text.
        if(baseResponse==null){
            showToast(defaultMessage);
            return;
        }
        String code = baseResponse.getCode();
        if(TextUtils.isEmpty(code)){
            showToast(!TextUtils.isEmpty(baseResponse.getMessage())? baseResponse.getMessage(): defaultMessage);
            return;
        }
        // For codes "1003" and "2001" the entered captcha is cleared and a new one is fetched. Any
        // other code just shows the message.
        if(TextUtils.equals(code,"1003")||TextUtils.equals(code, "2001")){
            showToast(defaultMessage);
            String verifyCode = etGraphicsVerify.getText().toString().trim();
            String phoneNum = getPhoneNum();
            etGraphicsVerify.setText("");
            mPresenter.getGraphicCode();//刷新图形验证码
        }else {
            showToast(!TextUtils.isEmpty(baseResponse.getMessage())? baseResponse.getMessage(): defaultMessage);
        }
    }

    @Override
    public void getSmsCodeSuccess() {
        // The SMS request succeeded, so the countdown starts; its ticks disable btnCode and
        // editPhonenum until onFinish.
        mTime.start();
    }

    @Override
    public void loginSuccess(BaseResponse<UserInfo> baseResponse) {
        stopProgressDialog();
        // A null or unsuccessful response counts as a failure here, even though this callback is
        // named for success.
        if (baseResponse==null||!baseResponse.isSuccess()){
            String message = "登录失败,请重试";
            if(baseResponse!=null){
                message = baseResponse.getMessage();
                // For code "1003" the phone number and captcha text are read before the phone
                // field is cleared, and a new SMS code is requested with them.
                if(TextUtils.equals(baseResponse.getCode(), "1003")){
                    showToast(message);
                    String verifyCode = etGraphicsVerify.getText().toString().trim();
                    String phoneNum = getPhoneNum();
                    editPhonenum.setText("");
                    mPresenter.getSmsCode(phoneNum,verifyCode);
                    return;
                }
            }
            showToast(message);
            return;
        }

        UserInfoDao userInfoDao = GreenDaoManager.getInstance().getSession().getUserInfoDao();
        // Deleting all rows before the insert leaves the table holding only the user who just
        // logged in.
        userInfoDao.deleteAll();
        UserInfo userInfo = baseResponse.getData();
        LogUtils.d("UserInfop--"+userInfo);
        userInfoDao.insert(userInfo);
        // The login flag is set before routing, so the next screens already see the user as logged
        // in.
        SharePreferHelper.putLoginState(true);
        initTargetStatus(userInfo);
        if (mTime!=null){
            // onFinish is called directly so the button and phone field are restored at once.
            // cancel then stops any remaining ticks.
            mTime.onFinish();
            mTime.cancel();
        }

    }


    /**
     * Picks the next screen from the config and the user fields. If face verification is required
     * and faceIcon is empty, the user goes to FaceVerifyActivity. Otherwise a null or false
     * registered flag leads to CardLoginActivity. An empty visitor card opens WebTagActivity, with
     * a MainActivity intent passed along. If none of these apply, MainActivity opens. Only that
     * last branch finishes this activity.
     */
    private void initTargetStatus(UserInfo userInfo) {
        if (!AppConfig.isNeedFaceVerify() || !TextUtils.isEmpty(userInfo.getFaceIcon())) {
            if (userInfo.getRegistered() == null || !userInfo.isRegistered()) {
                Intent intent = new Intent(LoginActivity.this, CardLoginActivity.class);
                startActivity(intent);
                return;
            }
            if (TextUtils.isEmpty(userInfo.getPsjVisitorCard())) {
                WebTagActivity.Entry entry = new WebTagActivity.Entry();
                entry.exhId = Constants.EXH_ID;
                entry.token = SharePreferHelper.getToken();
                WebTagActivity.start(this, entry,new Intent(this, MainActivity.class));
                return;
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Intent intent = new Intent(this, FaceVerifyActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void loginFailed(String message) {
        stopProgressDialog();
        // This one exact server text is replaced by a generic retry message; any other message is
        // shown as it is.
        if (TextUtils.equals("服务器连接错误",message)){
            showToast("登录失败,请重试!");
        }else {
            showToast(message);
        }

    }

    @Override
    public void loginTimeOut() {
        stopProgressDialog();
        showToast("登录失败,请重试!");
        // After a timeout the captcha is refreshed, so the user enters a new one.
        if(mPresenter!=null){
            mPresenter.getGraphicCode();
        }
    }

    /**
     * Inner class, so it can reach the activity's fields. Every view access is null-checked,
     * because ticks can arrive after unbind.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if(null != btnCode){
                btnCode.setText("获取验证码");
                btnCode.setClickable(true);
            }
            if (editPhonenum != null) {
                editPhonenum.setEnabled(true);
                editPhonenum.setTextColor(getResources().getColor(R.color.title_color));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(null != btnCode){
                btnCode.setClickable(false);
                // For example, 42000 ms left gives 42000 / 1000 = 42, shown as "42秒".
                btnCode.setText(millisUntilFinished / 1000 + "秒");
            }
            if (editPhonenum != null) {
                editPhonenum.setEnabled(false);
                editPhonenum.setTextColor(getResources().getColor(R.color.color969696));
            }
        }
    }

    private String getPhoneNum() {
        String originalStr = editPhonenum.getText().toString().trim();
        // For example, "138 0013 8000" becomes "13800138000" before validation.
        return originalStr.replace(" ", "");
    }

    @OnFocusChange(R.id.edit_phonenum)
    public void editmobileFocusChange(View view, boolean hasFocus) {
        String phoneNum = getPhoneNum();
        // Checks only when focus leaves the field. An empty number shows a hint. An invalid one
        // shows a hint and is cleared. A valid one is saved through the presenter.
        if (!hasFocus) {
            if (TextUtils.isEmpty(phoneNum)) {
                error_hint.errorHint("手机号不能为空");
            } else if (!RegexChk.getInstance().checkPhone(phoneNum)) {
                error_hint.errorHint("手机号格式不正确,请重新输入");
                editPhonenum.setText("");
            } else {
                mPresenter.savePsnMobile(this,phoneNum);
            }
        }
    }
    @OnTextChanged(value = R.id.edit_phonenum, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedForPhoneNum(Editable editable) {
        String newStr = editable.toString();
        // A null typeface is treated as NORMAL. setTypeface is called only when the style actually
        // changes.
        int tempStyle = editPhonenum.getTypeface() != null ? editPhonenum.getTypeface().getStyle() : Typeface.NORMAL;
        if (TextUtils.isEmpty(newStr)) { //输入发生变化为空字符串时改变字体
            editPhonenum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPhoneEmptyTextSize);
            if (tempStyle != Typeface.NORMAL)
                editPhonenum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            editPhonenum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPhoneContentTextSize);
            if (tempStyle != Typeface.BOLD)
                editPhonenum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        String phoneNum = newStr.replace(" ", "");
        // Runs on every edit. When offline, each edit reports netError, whatever the length.
        if (NetUtil.isNetworkConnected(this)) {
            // The count is taken after spaces are removed, so "138 0013 8000" counts as 11 and
            // gets saved.
            if (phoneNum.length() == 11) {
                mPresenter.savePsnMobile(this, phoneNum);
            }
        }else {
            mPresenter.netError();
        }
    }

    @OnTextChanged(value = R.id.edit_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedForVerifyCode(Editable editable) {
        String newStr = editable.toString();
        // The button is themed once the code field has text; clearing the field does not change
        // the colour back.
        if(!TextUtils.isEmpty(newStr)){
            btnNext.setBackgroundColor(ThemeConfig.getConfigThemeColor());
            btnNext.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnClick({R.id.iv_reset, R.id.btn_code, R.id.btn_next})
    public void onViewClicked(View view) {
        // All three inputs are read up front, even though iv_reset uses none of them.
        String graphicsVerifyCode = etGraphicsVerify.getText().toString().trim();
        String psnMobile = getPhoneNum();
        String verifyCode = editCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_reset:
                mPresenter.getGraphicCode();
                break;
            case R.id.btn_code:  //获取验证码
                if(TextUtils.isEmpty(psnMobile)){
                    error_hint.errorHint("请填写手机号");
                    return;
                }
                if(!RegexChk.getInstance().checkPhone(psnMobile)){
                    error_hint.errorHint("手机号格式不正确");
                    // An invalid phone number is cleared, which also triggers the phone text
                    // watchers.
                    editPhonenum.setText("");
                    return;
                }
                if (TextUtils.isEmpty(graphicsVerifyCode)) {
                    error_hint.errorHint("请填写图形验证码");
                    return;
                }
                mPresenter.getSmsCode(psnMobile,graphicsVerifyCode);
                break;
            case R.id.btn_next: //登录
                if(TextUtils.isEmpty(psnMobile)){
                    error_hint.errorHint("请填写手机号");
                    return;
                }
                if(!RegexChk.getInstance().checkPhone(psnMobile)){
                    error_hint.errorHint("手机号格式不正确");
                    editPhonenum.setText("");
                    return;
                }
                // The captcha must be filled in before login, but login itself sends only the
                // phone number and the SMS code.
                if (TextUtils.isEmpty(graphicsVerifyCode)) {
                    error_hint.errorHint("请填写图形验证码");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    error_hint.errorHint("请填写短信验证码");
                    return;
                }
                if(!cbTerms.isChecked()){
                    error_hint.errorHint("请先阅读隐私条款并勾选同意");
                    return;
                }
                // The dialog is closed in loginSuccess, loginFailed or loginTimeOut.
                this.startProgressDialog("正在登录...");
                mPresenter.login(psnMobile, verifyCode);
                break;
        }
    }

    /**
     * Left empty; mPresenter is assigned in initData instead.
     */
    @Override
    public void setPresenter(LoginContract.Present presenter) {

    }
}
