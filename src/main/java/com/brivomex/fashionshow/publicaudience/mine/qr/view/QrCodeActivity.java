/*
 * Shows the user's badge QR screen and lets the user replace the face photo on it. On create it
 * either shows a pending layout and asks the presenter for the server's user status, or sets up
 * the badge; an approved status answer switches to the badge. Re-uploading runs in order: camera
 * capture, compression, upload, face recognition on the returned URL, then the avatar and the
 * stored user are updated. The presenter is detached in onDestroy, so late answers are ignored.
 */
package com.brivomex.fashionshow.publicaudience.mine.qr.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.data.UserHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.mine.manageinvite.InviteContract;
import com.brivomex.fashionshow.publicaudience.mine.qr.QrContract;
import com.brivomex.fashionshow.publicaudience.mine.qr.presenter.QrPresenter;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;
import com.brivomex.fashionshow.publicaudience.utils.ShowCameraUtils;
import com.brivomex.fashionshow.publicaudience.widget.QRView;
import com.brivomex.fashionshow.publicaudience.widget.dialog.AuditionStatusDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的胸卡 总入口
 */

public class QrCodeActivity extends EFBaseActivity implements QrContract.QrView {

    /**
     * Handed to qrView.initCloseBtn when the badge is set up.
     */
    public static final int TYPE = 0X00;

    @BindView(R.id.qr_view)
    QRView qrView;
    @BindView(R.id.view_qr_user_pending)
    ViewStub mViewStubPending;
    @BindString(R.string.dialog_uploading_simple)
    String mStrUploading;
    @BindString(R.string.face_verify_upload_failed)
    String mStrUploadFailed;

    private Unbinder mUnbinder;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Bitmap mQrBitmap;
    /**
     * URL returned by the last upload; it is set before face recognition starts and read when
     * recognition succeeds.
     */
    private String mFacePhotoUrl;
    private QrContract.Presenter mPresenter;
    private UserInfo mCacheInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_shown);
        // Binding must come before initView and initData, which use qrView and the stub.
        mUnbinder = ButterKnife.bind(this);
        initView();
        // The presenter has to exist before initData, which may start the status query.
        initPresenter();
        initData();
    }

    private void initPresenter() {
        mPresenter = new QrPresenter(this);
    }

    private void initView() {
        initToolbar(R.drawable.fanhui, null, true, false).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName("我的胸卡");
        setToolBarScroll();
    }

    /**
     * While the user status still needs checking, only the pending layout is shown. On that path
     * the worker thread, close button and re-upload listener are set up only once the server
     * answers approved (initData runs again); until then mHandler stays null.
     */
    private void initData() {
        // 需要查询用户状态时 显示为在审核的状态，向服务器查询
        if (UserHelper.isNeedQueryUserStatus()) {
            showUserPendingStyle();
            mPresenter.queryUserStatus();
            return;
        }

        mHandlerThread = new HandlerThread("qrThread");
        mHandlerThread.start();
        // The handler is tied to the worker thread's looper, so the thread must be started first;
        // onDestroy quits it.
        mHandler = new Handler(mHandlerThread.getLooper());

        qrView.initCloseBtn(TYPE);
        qrView.setOnReUploadAvatarClickListener(new QRView.OnReUploadAvatarClickListener() {
            @Override
            public void onReUploadAvatarClick(View view) {
                // Camera output size: 300 by 213 dp, converted to pixels.
                int width = AppUtil.dip2px(QrCodeActivity.this, 300f);
                int height = AppUtil.dip2px(QrCodeActivity.this, 213);
                ShowCameraUtils.showCameraByFaceOutPut(QrCodeActivity.this, false, true, 1, width, height);
            }
        });
    }

    /**
     * 用户审核中的ui状态
     */
    private void showUserPendingStyle() {
        // A ViewStub can be inflated only once; inflating it again throws IllegalStateException.
        mViewStubPending.inflate();
        qrView.setVisibility(View.GONE);
    }

    /**
     * The server's user is stored; approved, the badge shows in place of the pending view.
     */
    @Override
    public void onQueryUserStatusSuccess(UserInfo userInfo) {
        // The server's copy replaces the stored row with the same key before the dialog shows the
        // audit status.
        GreenDaoManager.getInstance().getSession().getUserInfoDao().insertOrReplace(userInfo);
        AuditionStatusDialog.getInstance().show(this, userInfo.getAuditStatus());
        if (UserHelper.isUserStatusApprove(userInfo.getAuditStatus())) {
            // After inflation, ViewStub.setVisibility applies to the inflated layout, which hides
            // the pending view.
            mViewStubPending.setVisibility(View.GONE);
            qrView.setVisibility(View.VISIBLE);
            initData();
        }
    }

    @Override
    public void onQueryUserStatusFailed(String msg) {
        // On failure the dialog reports a pending status, and the pending layout stays up.
        AuditionStatusDialog.getInstance().show(this, UserHelper.STATUS_PENDING);
    }

    /**
     * 释放资源
     */
    private void release() {
        mUnbinder.unbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qrView.release();
        // Null when the screen stayed on the pending path and the worker thread was never started.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        // Stops presenter callbacks from reaching this destroyed Activity.
        mPresenter.detachView();
    }

    @Override
    public void setPresenter(InviteContract.Presenter presenter) {
        //不需要
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request code is handled, and a result without data is ignored.
        if(requestCode == ShowCameraUtils.CARD_REQUEST_CODE && data != null){
            // The image picker returns its selection as a serializable list; only the first item
            // is used.
            ArrayList<ImageItem> imgList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (!ListUtils.isEmpty(imgList)) {
                ShowCameraUtils.getProgressPicture(this, imgList.get(0), new ShowCameraUtils.ICompressListener() {
                    @Override
                    public void onCompressFinish(File file) {
                        // A null file means compression produced nothing, so no dialog or upload
                        // starts.
                        if (file!=null) {
                            startProgressDialog(mStrUploading);
                            mPresenter.uploadImageFile(file);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void uploadImageFileSuccess(ImageUploadEntity entity) {
        stopProgressDialog();
        // A missing body or empty message counts as failure; otherwise the message is the uploaded
        // photo URL and starts face recognition.
        if (entity!=null && !TextUtils.isEmpty(entity.getMessage())){
            showImpUploadUIStatus(entity.getMessage());
        }else {
            // 上传失败
            showToast(mStrUploadFailed);
        }

    }

    @Override
    public void uploadImageFileFailed() {
        // A transport failure only closes the dialog, with no message.
        stopProgressDialog();
    }

    @Override
    public void onFaceRecognitionSuccess() {
        stopProgressDialog();
        showToast("识别成功");
        qrView.setAvatarPicture(mFacePhotoUrl);
        // Reads the single stored user; if none exists, only the on-screen avatar changes.
        UserInfo userInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().unique();
        if (userInfo !=null){
            userInfo.setFaceIcon(mFacePhotoUrl);
            GreenDaoManager.getInstance().getSession().getUserInfoDao().update(userInfo);
        }

    }

    @Override
    public void onFaceRecognitionFailed(String msg) {
        stopProgressDialog();
        showToast(msg);
    }

    private void showImpUploadUIStatus(String photoUrl) {
        // Kept in a field because onFaceRecognitionSuccess needs the URL and that callback does
        // not carry it.
        mFacePhotoUrl = photoUrl;
        startProgressDialog("人脸识别中...");
        mPresenter.faceRecognition(mFacePhotoUrl);

    }
}
