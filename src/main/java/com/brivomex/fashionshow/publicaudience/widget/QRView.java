/*
 * Card view that shows the signed-in visitor's pass: a QR code built from the visitor card number,
 * plus name, company and either a face photo or exhibition, trade and grade text. The constructor
 * inflates one of two layouts, chosen by whether face verification is configured, then reads the
 * single stored user row and fills the fields. The QR bitmap is encoded on a private background
 * thread and handed to a main-thread handler through message 1, which draws it. Owners call
 * release() when done so the worker thread ends and the bitmap is recycled.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.model.response.QRCreator;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class QRView extends AutoLinearLayout {
    private ImageView qrCodeImg;
    private TextView qrCode;
    private TextView visitorName;
    private TextView companyName;
    private TextView exhibitionName;
    private TextView visitorJob;
    private TextView visitorGrade;
    private OnCloseClickListener listener;
    private ImageView ivClose;
    private Context mContext;
    private ImageView mAvatar;
    private AutoLinearLayout mLinearCardRoot;
    private AutoFrameLayout fl_avatar;
    private TextView mTvReupload;
    private View rootView;
    /**
     * Written by the worker thread and read on the main thread after message 1 arrives; release()
     * recycles it and sets it to null.
     */
    private Bitmap mQrBitmap;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only code handled, and it is sent only after a non-null bitmap was
            // produced.
            if (msg.what == 1) {
                qrCodeImg.setImageBitmap(mQrBitmap);
            }
        }
    };

    public QRView(Context context) {
        this(context, null);
    }

    public QRView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() must run first: it starts the worker handler and sets isNeedFace and the view
        // fields that initData() uses.
        init(context);
        initData(context);
    }

    private void initData(final Context context) {
        mContext = context;
        UserInfo unique = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        // Without a stored user no QR is encoded and every text stays as inflated.
        if (unique == null) return;
        final String psjVisitorCard = unique.getPsjVisitorCard();
        // The card number is wrapped into the QR payload JSON before encoding, while the text
        // field below shows the raw card number.
        final String code = QRCreator.createVisitorQR(psjVisitorCard).getQRJson();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Encodes a square bitmap 150 dp wide, converted to pixels for this screen, e.g.
                // 450 px at density 3.
                mQrBitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(context, 150));
                if (mQrBitmap != null) {
                    mMainHandler.sendEmptyMessage(1);
                }
            }
        });
        String psjName = unique.getPsjName();
        visitorName.setText(psjName);
        qrCode.setText(psjVisitorCard);
        String psjComName = unique.getPsjComName();
        companyName.setText(psjComName);
        // Mirrors the layout choice in init(); the fields each branch touches are only set by the
        // matching layout.
        if (isNeedFace) {
            String faceIcon = unique.getFaceIcon();
            Glide.with(context).load(faceIcon).into(mAvatar);
        } else {
            exhibitionName.setText(AppConfig.getTitle());
            String psjTrade = unique.getPsjTrade();
            visitorJob.setText(psjTrade);
            String psjType = unique.getPsjType();
            if (!TextUtils.isEmpty(psjType)) {
                visitorGrade.setText(psjType);
            } else {
                // An empty or null type falls back to a fixed default grade label.
                visitorGrade.setText("观众-VISITOR");
            }
        }
    }

    // 是否人脸识别
    private boolean isNeedFace;

    private void init(Context context) {
        // One dedicated looper thread per view instance; it keeps running until release() quits
        // it.
        mHandlerThread = new HandlerThread("qrViewThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        // Read once here, so a later config change does not switch the inflated layout.
        isNeedFace = AppConfig.isNeedFaceVerify();
        if (isNeedFace) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_qr_avatar, this, true);
            mAvatar = rootView.findViewById(R.id.iv_avatar);
            mTvReupload = rootView.findViewById(R.id.tv_reupload);
            fl_avatar = rootView.findViewById(R.id.fl_avatar);
            // avatarListener is read at click time, so a listener set after construction still
            // receives the click.
            fl_avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (avatarListener != null) {
                        avatarListener.onReUploadAvatarClick(v);
                    }
                }
            });
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_qr, this, true);
            exhibitionName = rootView.findViewById(R.id.tv_exhibition_name);
            visitorJob = rootView.findViewById(R.id.tv_job);
            visitorGrade = rootView.findViewById(R.id.tv_visitor_grade);
        }
        qrCodeImg = rootView.findViewById(R.id.iv_qr_shown_qr);
        qrCode = rootView.findViewById(R.id.tv_qr_code);
        visitorName = rootView.findViewById(R.id.tv_visitor_name);
        companyName = rootView.findViewById(R.id.tv_company_name);
        ivClose = rootView.findViewById(R.id.iv_close);
        mLinearCardRoot = rootView.findViewById(R.id.ll_qr_card_root);
        // Scales the inflated views' dimensions for the current screen once all views are in
        // place.
        AutoUtils.auto(rootView);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    /**
     * Drops queued encode work and any pending ready message, ends the worker thread, then
     * recycles the bitmap.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // A quit looper accepts no new work, so this instance cannot encode a QR again after
            // release().
            mHandlerThread.quit();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (mQrBitmap != null) {
            mQrBitmap.recycle();
            mQrBitmap = null;
        }
    }

    // showClose == 1 shows the close button and locks the avatar
    public void initCloseBtn(int showClose) {
        // Any value other than 1 hides close and re-enables re-upload. mTvReupload and fl_avatar
        // are set only in the face-verification layout; the other layout has only the close button.
        if (!isNeedFace) {
            ivClose.setVisibility(showClose == 1 ? VISIBLE : GONE);
            return;
        }
        if (showClose == 1) {
            ivClose.setVisibility(VISIBLE);
            mTvReupload.setVisibility(GONE);
            fl_avatar.setClickable(false);
        } else {
            ivClose.setVisibility(GONE);
            mTvReupload.setVisibility(VISIBLE);
            fl_avatar.setClickable(true);
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.listener = listener;
    }

    private OnReUploadAvatarClickListener avatarListener;

    public void setOnReUploadAvatarClickListener(OnReUploadAvatarClickListener listener) {
        this.avatarListener = listener;
    }

    public void setAvatarPicture(String url) {
        // Ignored when face verification is off, since mAvatar exists only in the face layout.
        if (isNeedFace) {
            Glide.with(mContext)
                    .load(url)
                    .into(mAvatar);
        }
    }

    public interface OnCloseClickListener {
        void onClick(View view);
    }

    public interface OnReUploadAvatarClickListener {
        void onReUploadAvatarClick(View view);
    }
}
