/*
 * Wires FaceVerifyActivity's annotated fields. The constructor looks up each view by id in the
 * source view and reads each string resource, and unbind clears the view references. The
 * single-argument constructor uses the activity window's decor view as the source.
 * findRequiredViewAsType throws when an id is missing or has another type, so the layout must
 * contain all eight views.
 */
package com.brivomex.fashionshow.publicaudience.account.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.baselib.widget.EFTipsView;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.widget.FaceVerifyHintView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class FaceVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private FaceVerifyActivity target;

  @UiThread
  public FaceVerifyActivity_ViewBinding(FaceVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceVerifyActivity_ViewBinding(FaceVerifyActivity target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_face_verify_next, "field 'mBtnNext'", TextView.class);
    target.mImgPhoto = Utils.findRequiredViewAsType(source, R.id.iv_face_verify_photo, "field 'mImgPhoto'", ImageView.class);
    target.mTextTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_face_verify_upload_tip, "field 'mTextTakePhoto'", TextView.class);
    target.mTextRecognitionFailedTip = Utils.findRequiredViewAsType(source, R.id.tv_face_verify_recognition_failed, "field 'mTextRecognitionFailedTip'", TextView.class);
    target.mRelativeTipRoot = Utils.findRequiredViewAsType(source, R.id.rl_face_verify_tip_root, "field 'mRelativeTipRoot'", AutoRelativeLayout.class);
    target.mHintFaceVerifyView = Utils.findRequiredViewAsType(source, R.id.view_hint_face_verify, "field 'mHintFaceVerifyView'", FaceVerifyHintView.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'mTipsView'", EFTipsView.class);
    target.mFaceVerifyUploadRoot = Utils.findRequiredViewAsType(source, R.id.fl_face_verify_upload_root, "field 'mFaceVerifyUploadRoot'", AutoFrameLayout.class);

    // Strings come from the source view's context resources. They are read once, and unbind leaves
    // them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleName = res.getString(R.string.face_verify_title);
    target.mTipFacePhotoUnSelect = res.getString(R.string.face_verify_face_photo_is_empty);
    target.mTipFacePhotoRetry = res.getString(R.string.face_verify_retry_camera);
    target.mTipFaceUpload = res.getString(R.string.face_verify_upload_photo);
    target.mStrUploading = res.getString(R.string.dialog_uploading_simple);
    target.mStrUploadFailed = res.getString(R.string.face_verify_upload_failed);
    target.mStrRecognition = res.getString(R.string.dialog_recognition);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceVerifyActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight view fields are nulled, releasing the activity's references into the view
    // tree.
    target.mBtnNext = null;
    target.mImgPhoto = null;
    target.mTextTakePhoto = null;
    target.mTextRecognitionFailedTip = null;
    target.mRelativeTipRoot = null;
    target.mHintFaceVerifyView = null;
    target.mTipsView = null;
    target.mFaceVerifyUploadRoot = null;
  }
}
