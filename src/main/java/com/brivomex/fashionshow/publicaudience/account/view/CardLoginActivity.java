/*
 * Offers two ways out of card login. Upload asks for the camera permission, opens the custom
 * camera framed at 187 by 312 dp, compresses the shot, shows it and sends it to the presenter
 * under a progress dialog; the presenter answers through cardAnalyzeSuccess or cardAnalyzeError.
 * Skip reads the stored user from the local database instead. Both paths end in goOn, which opens
 * the main screen (through the web registration page first when the user has no visitor card) and
 * then closes this screen.
 */
package com.brivomex.fashionshow.publicaudience.account.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.MPermissionUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.CardLoginContract;
import com.brivomex.fashionshow.publicaudience.account.presenter.CarLoginPresenter;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.ShowCameraUtils;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 名片登录：拍摄名片，上传并识别后继续；或不用名片继续
 */
public class CardLoginActivity extends EFBaseActivity implements CardLoginContract.CardLoginView, View.OnClickListener {

    private ImageView mImgCard;
    /**
     * Created in onCreate; setPresenter ignores what it is given, so this field holds the only
     * presenter used.
     */
    private CardLoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_login);
        initToolbar(R.drawable.back, "", true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName("名片登录");
        mImgCard = findViewById(R.id.iv_card);
        findViewById(R.id.btn_card_login_upload).setOnClickListener(this);
        findViewById(R.id.btn_card_login_skip).setOnClickListener(this);
        // Must exist before any click, because the compress callback calls it.
        mPresenter = new CarLoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id, which here can only be the upload button, starts the camera flow.
        if (v.getId() == R.id.btn_card_login_skip) {
            StatHelper.loginWithoutCard(this);
            // unique() gives the stored user, or null when there is none; goOn treats null as
            // having no card.
            goOn(GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique());
            return;
        }
        // 200 serves only to match the result; a denied permission does nothing.
        MPermissionUtils.requestPermissionsResult(this, 200, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // dip2px converts the frame size to pixels; the request code ties the result to
                // onActivityResult.
                ShowCameraUtils.showCustomCamera(CardLoginActivity.this, false, 1, AppUtil.dip2px(CardLoginActivity.this, 187), AppUtil.dip2px(CardLoginActivity.this, 312), ShowCameraUtils.CARD_REQUEST_CODE);
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data and is ignored.
        if (requestCode != ShowCameraUtils.CARD_REQUEST_CODE || data == null) return;
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (items == null || items.isEmpty()) return;
        ShowCameraUtils.getProgressPicture(this, items.get(0), new ShowCameraUtils.ICompressListener() {
            @Override
            public void onCompressFinish(File file) {
                // A failed compression gives null and stops the upload.
                if (file == null) return;
                Glide.with(CardLoginActivity.this).load(file).into(mImgCard);
                // The dialog is closed by either presenter callback.
                startProgressDialog("正在上传...");
                mPresenter.uploadPhotoFile(file);
            }
        });
    }

    @Override
    public void cardAnalyzeSuccess(UserInfo userInfo) {
        stopProgressDialog();
        StatHelper.loginWithCard(this);
        goOn(userInfo);
    }

    @Override
    public void cardAnalyzeError(String message) {
        stopProgressDialog();
        // Falls back to a generic message when the server gives none.
        showToast(TextUtils.isEmpty(message) ? "名片上传失败,请重试..." : message);
    }

    /**
     * Goes on as after login: without a visitor card the registration page comes first.
     */
    private void goOn(UserInfo userInfo) {
        // A null user, for example when nothing is stored, also goes to registration.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getPsjVisitorCard())) {
            WebTagActivity.Entry entry = new WebTagActivity.Entry();
            entry.exhId = Constants.EXH_ID;
            entry.token = SharePreferHelper.getToken();
            // The exhibition id and the saved token go in the entry, and the main-screen intent is
            // passed along with it.
            WebTagActivity.start(this, entry, new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing in both branches keeps card login out of the back stack.
        finish();
    }

    /**
     * Empty; the presenter is created in onCreate.
     */
    @Override
    public void setPresenter(CardLoginContract.Presenter presenter) {
    }
}
