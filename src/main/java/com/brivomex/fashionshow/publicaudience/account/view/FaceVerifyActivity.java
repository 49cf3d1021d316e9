/*
 * Drives a face-photo verification screen. The user grants camera permission and takes a photo.
 * The compressed file is uploaded through the presenter, and the returned URL is sent straight on
 * for face recognition. Presenter callbacks switch the screen between the hint view and the photo
 * frame, and enable or disable the next button depending on whether recognition passed.
 * mFacePhotoUrl and mFilePhoto carry the chosen photo between these steps. The next button then
 * routes by the locally stored UserInfo to card login, a tag web page or the main screen,
 * finishing this activity in each case.
 */
package com.brivomex.fashionshow.publicaudience.account.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.baselib.utils.MPermissionUtils;
import com.brivomex.fashionshow.baselib.widget.EFTipsView;
import com.brivomex.fashionshow.baselib.widget.ThemeRoundedDrawable;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.FaceVerifyContract;
import com.brivomex.fashionshow.publicaudience.account.presenter.FaceVerifyPresenter;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.common.presenter.ImgUploadContract;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.ShowCameraUtils;
import com.brivomex.fashionshow.publicaudience.widget.FaceVerifyHintView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;

public class FaceVerifyActivity extends EFBaseActivity implements View.OnClickListener, FaceVerifyContract.FaceVerifyView {
    /**
     * onActivityResult treats a result as a taken or picked image only when it has this request
     * code and non-null data.
     */
    private static final int REQUEST_PHOTO_ALBUM = 100;
    @BindView(R.id.btn_face_verify_next)
    TextView mBtnNext;
    @BindView(R.id.iv_face_verify_photo)
    ImageView mImgPhoto;
    @BindView(R.id.tv_face_verify_upload_tip)
    TextView mTextTakePhoto;
    @BindView(R.id.tv_face_verify_recognition_failed)
    TextView mTextRecognitionFailedTip;
    @BindView(R.id.rl_face_verify_tip_root)
    AutoRelativeLayout mRelativeTipRoot;
    @BindView(R.id.view_hint_face_verify)
    FaceVerifyHintView mHintFaceVerifyView;
    @BindView(R.id.tips_view)
    EFTipsView mTipsView;
    @BindView(R.id.fl_face_verify_upload_root)
    AutoFrameLayout mFaceVerifyUploadRoot;

    @BindString(R.string.face_verify_title)
    String mTitleName;
    @BindString(R.string.face_verify_face_photo_is_empty)
    String mTipFacePhotoUnSelect;
    @BindString(R.string.face_verify_retry_camera)
    String mTipFacePhotoRetry;
    @BindString(R.string.face_verify_upload_photo)
    String mTipFaceUpload;
    @BindString(R.string.dialog_uploading_simple)
    String mStrUploading;
    @BindString(R.string.face_verify_upload_failed)
    String mStrUploadFailed;
    @BindString(R.string.dialog_recognition)
    String mStrRecognition;

    /**
     * URL of the uploaded photo, taken from the upload response message. It stays null until an
     * upload succeeds, and handleNextStep will not start recognition without it.
     */
    private String mFacePhotoUrl;
    /**
     * Compressed local file of the last photo sent for upload. When it is set, the preview loads
     * it instead of the remote URL.
     */
    private File mFilePhoto;
    /**
     * Created in initData and used for both upload and recognition; setPresenter does not replace
     * it.
     */
    private FaceVerifyContract.FaceVerifyPresenter mPresenter;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_verify);
        // Binding must come after setContentView so the annotated views exist, and before initData
        // and initEvent, which use them.
        mUnbinder = ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        initToolbar(R.drawable.back, "", true).setNavigationOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName(mTitleName);
        mPresenter = new FaceVerifyPresenter(this);
        showInitUIStatus();
    }

    private void initEvent() {
        mBtnNext.setOnClickListener(this);
        mFaceVerifyUploadRoot.setOnClickListener(this);
        // mFacePhotoUrl is still null on first creation, so the next button starts disabled;
        // onFaceRecognitionSuccess enables it later.
        if (!TextUtils.isEmpty(mFacePhotoUrl)) {
            showNextClickStatus();
        } else {
            showNextUnClickStatus();
        }
    }

    /**
     * 默认界面
     */
    private void showInitUIStatus() {
        // The screen starts on the hint view, whose upload button leads to selectPhoto. The photo
        // frame stays hidden until an upload succeeds.
        mFaceVerifyUploadRoot.setVisibility(View.GONE);
        mHintFaceVerifyView.setVisibility(View.VISIBLE);
        mHintFaceVerifyView.setUploadAvatarText("上传照片");
        mHintFaceVerifyView.setOnUploadAvatarClick(new FaceVerifyHintView.IUploadAvatarClickListener() {
            @Override
            public void onUploadAvatarClick(View v) {
                selectPhoto();
            }
        });
    }

    /**
     * 上传图片成功
     */
    private void showImpUploadUIStatus(String imgUrl) {
        // Swaps the hint view for the photo frame and records imgUrl as the photo to recognise.
        // The recognition tip stays hidden until onFaceRecognitionSuccess shows it.
        mHintFaceVerifyView.setVisibility(View.GONE);
        mFaceVerifyUploadRoot.setVisibility(View.VISIBLE);
        mTextTakePhoto.setText(mTipFacePhotoRetry);
        // Shown once recognition has passed.
        mTextRecognitionFailedTip.setVisibility(View.GONE);
        mTextRecognitionFailedTip.setText("识别成功");
        mImgPhoto.setVisibility(View.VISIBLE);
        mFacePhotoUrl = imgUrl;
        // Loading the local file avoids fetching the image that was just uploaded; the URL is used
        // only when no file has been set.
        if (mFilePhoto != null) {
            Glide.with(this).load(mFilePhoto).into(mImgPhoto);
        } else {
            Glide.with(this).load(imgUrl).into(mImgPhoto);
        }
    }

    private void showImgRecognitionFailedUIStatus() {
        // Returns to the hint view with its identify state shown and a re-upload label, so the
        // next tap starts a new photo.
        mFaceVerifyUploadRoot.setVisibility(View.GONE);
        mHintFaceVerifyView.setVisibility(View.VISIBLE);
        mHintFaceVerifyView.setIdentifyVisible();
        mHintFaceVerifyView.setUploadAvatarText("重新上传");
        mTipsView.setContentText("请上传您本人的人脸照片");
    }

    private void showNextUnClickStatus() {
        // Making the button unclickable keeps startIntent from running before recognition has
        // passed; the gray colour and background only mark that state.
        mBtnNext.setClickable(false);
        mBtnNext.setTextColor(Color.parseColor("#424242"));
        mBtnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rect_gray_bg));
    }

    private void showNextClickStatus() {
        // Re-enables the button with a themed rounded background whose radius is 4 dp converted to
        // pixels.
        mBtnNext.setClickable(true);
        mBtnNext.setTextColor(Color.WHITE);
        mBtnNext.setBackgroundDrawable(
                new ThemeRoundedDrawable(AppUtil.dip2px(FaceVerifyActivity.this, 4.0F)));
    }

    @Override
    public void onClick(View v) {
        // The next button routes onward, and tapping the photo frame takes a new photo.
        switch (v.getId()) {
            case R.id.btn_face_verify_next:
                startIntent();
                break;
            case R.id.fl_face_verify_upload_root:
                selectPhoto();
                break;
            default:
                break;
        }
    }

    private void startIntent() {
        // Reads the single stored UserInfo row; greenDAO's unique() gives null when no row exists
        // and throws when more than one matches.
        UserInfo unique = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        if (unique == null) {
            startActivity(new Intent(this, CardLoginActivity.class));
            finish();
        } else if (unique.getRegistered() != null && unique.isRegistered()) {
            // A registered user without a visitor card first opens WebTagActivity with the
            // exhibition id and saved token, along with the MainActivity intent to continue to. A
            // user with a card goes straight to MainActivity.
            if (TextUtils.isEmpty(unique.getPsjVisitorCard())) {
                WebTagActivity.Entry entry = new WebTagActivity.Entry();
                entry.exhId = Constants.EXH_ID;
                entry.token = SharePreferHelper.getToken();
                WebTagActivity.start(FaceVerifyActivity.this, entry, new Intent(FaceVerifyActivity.this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(FaceVerifyActivity.this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, CardLoginActivity.class));
            finish();
        }
    }

    private void selectPhoto() {
        // Only the camera permission is requested, under code 200; on denial nothing happens and
        // the screen stays as it is.
        MPermissionUtils.requestPermissionsResult(FaceVerifyActivity.this, 200, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The crop box is 300 dp wide and 213 dp (80 * 2 + 53) high, each converted to
                // pixels before the camera is opened.
                int cropWidth = AppUtil.dip2px(FaceVerifyActivity.this, 150 * 2);
                int cropHeight = AppUtil.dip2px(FaceVerifyActivity.this, 80 * 2 + 53);
                ShowCameraUtils.showCameraByFaceOutPut(FaceVerifyActivity.this, false, true, 1, cropWidth, cropHeight);
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    /**
     * 处理决策点
     */
    private void handleNextStep() {
        // Runs right after a successful upload. Without a photo URL it only shows a toast.
        // Recognition and its progress dialog start only when AppUtil.handleClickAndNet returns
        // true.
        if (TextUtils.isEmpty(mFacePhotoUrl)) {
            showToast(mTipFacePhotoUnSelect);
        } else if (AppUtil.handleClickAndNet(this)) {
            startProgressDialog(mStrRecognition);
            mPresenter.faceRecognition(mFacePhotoUrl);
        }
    }

    @Override
    public void onFaceRecognitionSuccess() {
        // Shows the success tip that showImpUploadUIStatus hid and unlocks the next button.
        stopProgressDialog();
        showToast("识别成功");
        mTextRecognitionFailedTip.setVisibility(View.VISIBLE);
        showNextClickStatus();
    }

    @Override
    public void onFaceRecognitionFailed(String msg) {
        // Closes the dialog opened in handleNextStep and sends the user back to the hint view.
        // mFacePhotoUrl keeps the rejected URL, but the locked button stops startIntent until a
        // new photo passes.
        stopProgressDialog();
        showToast(msg);
        showImgRecognitionFailedUIStatus();
        showNextUnClickStatus();
    }

    @Override
    public void uploadImageFileFailed() {
        // The screen is left unchanged, so the user can tap upload again.
        stopProgressDialog();
        showToast(mStrUploadFailed);
    }

    @Override
    public void uploadImageFileSuccess(ImageUploadEntity imageUploadEntity) {
        stopProgressDialog();
        // The response message field is taken as the photo URL; a null entity or an empty message
        // counts as a failed upload.
        if (null == imageUploadEntity || TextUtils.isEmpty(imageUploadEntity.getMessage())) {
            showToast(mStrUploadFailed);
        } else {
            showImpUploadUIStatus(imageUploadEntity.getMessage());
            // Recognition follows the upload directly, with no extra user tap.
            handleNextStep();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first item in the result list is used; an empty or missing list is ignored.
        if (requestCode == REQUEST_PHOTO_ALBUM && data != null) {
            ArrayList imageList = (ArrayList) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (!ListUtils.isEmpty(imageList)) {
                ImageItem imageItem = (ImageItem) imageList.get(0);
                ShowCameraUtils.getProgressPicture(FaceVerifyActivity.this, imageItem, new
                        ShowCameraUtils.ICompressListener() {
                            @Override
                            public void onCompressFinish(File file) {
                                // A null result from compression ends the flow with no message.
                                // Otherwise the file is stored in mFilePhoto before upload so the
                                // preview can show it locally.
                                if (file != null) {
                                    startProgressDialog(mStrUploading);
                                    mFilePhoto = file;
                                    mPresenter.uploadImageFile(file);
                                }
                            }
                        });
            }
        }
    }

    /**
     * The presenter is built in initData, so the one passed here is not kept.
     */
    @Override
    public void setPresenter(ImgUploadContract.ImgUploadPresenter presenter) {
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound view fields; the null check covers an onCreate that failed
        // before bind returned.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
