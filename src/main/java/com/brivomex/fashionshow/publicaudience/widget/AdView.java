/*
 * A splash ad view: a full-size cropped image with a skip label in the top-right corner. show
 * loads the image with Glide, and the countdown starts only once the image is ready. The countdown
 * ticks once a second on mHandler, updating the label, until it reports onAdFinished. Skip stops
 * the ticks and reports onAdSkip. A click on the image reports onAdClickListener without stopping
 * the countdown; clearHandler stops it.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.config.model.LanucherAdModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 闪屏广告：广告图、倒计时、跳过
 */
public class AdView extends FrameLayout {
    private final ImageView mImage;
    private final TextView mSkip;
    /**
     * Created with the view, so it is bound to the view's thread and every tick runs there.
     */
    private final Handler mHandler = new Handler();
    private IAdStatusListener mListener;
    /**
     * Seconds still to show on the label; mTick counts it down.
     */
    private int mSecondsLeft;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSkip = new TextView(context);
        mSkip.setTextColor(Color.WHITE);
        mSkip.setBackgroundColor(0x80000000);
        // 8 dp in pixels. At density 2 this gives 16 px, so the skip label gets 32 by 16 px
        // padding and a 64 px top margin.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mSkip.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        skipParams.setMargins(padding * 2, padding * 4, padding * 2, 0);
        addView(mSkip, skipParams);
        // Hidden until the image is ready, so a failed ad never shows a countdown.
        mSkip.setVisibility(GONE);
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onAdClickListener();
            }
        });
        mSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending ticks are removed before skip is reported, so onAdFinished does not
                // follow onAdSkip.
                clearHandler();
                if (mListener != null) mListener.onAdSkip();
            }
        });
    }

    /**
     * Loads the ad image; once it shows, counts down and reports the end, unless skipped or clicked.
     */
    public void show(final LanucherAdModel ad, IAdStatusListener listener) {
        mListener = listener;
        if (ad == null || TextUtils.isEmpty(ad.getImage())) {
            // A missing ad or an empty image URL reports failure at once, without starting Glide.
            listener.onAdFailed();
            return;
        }
        Glide.with(getContext()).load(ad.getImage()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (mListener != null) mListener.onAdFailed();
                // Returning false lets Glide go on with its usual handling: the error drawable on
                // failure, and the image placed in mImage on success.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The duration counts seconds, since each tick waits 1000 ms.
                mSecondsLeft = ad.getDuration();
                mSkip.setVisibility(VISIBLE);
                // post runs the first tick on the next loop, so the label shows the full duration
                // at once.
                mHandler.post(mTick);
                if (mListener != null) mListener.onAdShown();
                return false;
            }
        }).into(mImage);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example: a duration of 3 shows "跳过 3", "跳过 2" and "跳过 1" one second apart, then
            // finds 0 a second later and reports finished. A duration of 0 or less reports
            // finished on the first tick.
            if (mSecondsLeft <= 0) {
                if (mListener != null) mListener.onAdFinished();
                return;
            }
            mSkip.setText("跳过 " + mSecondsLeft);
            mSecondsLeft--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public void clearHandler() {
        // A null token removes every pending callback and message on mHandler, which here are only
        // the ticks.
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface IAdStatusListener {
        void onAdFailed();

        void onAdFinished();

        void onAdShown();

        void onAdClickListener();

        void onAdSkip();
    }
}
