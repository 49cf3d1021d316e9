/*
 * Compound vertical layout that inflates a face-verification hint, with a failure message whose
 * visibility callers toggle and an upload-avatar label whose text and clicks callers set. Every
 * constructor funnels into the three-argument one, which inflates the layout once, so both text
 * views are looked up before any setter can run.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.zhy.autolayout.AutoLinearLayout;

public class FaceVerifyHintView extends AutoLinearLayout {
    private TextView mIdentificationFailed;
    private TextView mUploadAvatar;

    public FaceVerifyHintView(Context context) {
        this(context, null);
    }

    public FaceVerifyHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceVerifyHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true adds the layout's children directly under this view, so
        // root is this view and the IDs are found among those children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_face_verify_hint, this, true);
        mIdentificationFailed = root.findViewById(R.id.tv_identification_failed);
        mUploadAvatar = root.findViewById(R.id.tv_upload_avatar);
    }

    /**
     * INVISIBLE keeps the failure text's space in the layout, unlike GONE.
     */
    public void setIdentifyInVisible() {
        mIdentificationFailed.setVisibility(INVISIBLE);
    }

    public void setIdentifyVisible() {
        mIdentificationFailed.setVisibility(VISIBLE);
    }

    public void setUploadAvatarText(String text) {
        if (mUploadAvatar == null) return;
        mUploadAvatar.setText(text);
    }

    public void setOnUploadAvatarClick(final IUploadAvatarClickListener listener) {
        // A null listener is still wrapped and installed, so a click then does nothing; each call
        // replaces the previous click listener.
        mUploadAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUploadAvatarClick(v);
                }
            }
        });
    }

    public interface IUploadAvatarClickListener {
        void onUploadAvatarClick(View view);
    }
}
