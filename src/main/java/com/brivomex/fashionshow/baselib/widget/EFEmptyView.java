/*
 * A frame holding a centered progress bar and a centered text. Each show call makes the view
 * visible, chooses which child shows and resets the error state. Only after showNetworkError does
 * a tap on the text do anything: it calls the one-off listener passed in, or, failing that, the
 * retry listener set earlier. Any later loading or no-data call disarms the tap again.
 */
package com.brivomex.fashionshow.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 缺省页：加载中、暂无数据、网络错误（点击重试）
 */
public class EFEmptyView extends FrameLayout {
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private OnRetryClickListener mOnRetryClickListener;
    private OnClickListener mOnErrorClickListener;
    /**
     * Set only by showNetworkError and cleared by every later loading or no-data call; hidden
     * leaves it as it is.
     */
    private boolean mShowError;

    public EFEmptyView(Context context) {
        this(context, null);
    }

    public EFEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mShowError) {
                    return;
                }
                // The one-off listener takes precedence over the retry listener.
                if (mOnErrorClickListener != null) {
                    mOnErrorClickListener.onClick(v);
                } else if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onRetryClick(v);
                }
            }
        });
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public void showLoading() {
        show(true, null);
    }

    public void showNoneData() {
        show(false, "暂无数据");
    }

    /**
     * @param listener 点击重试时回调；为 null 时回调 OnRetryClickListener
     */
    public void showNetworkError(OnClickListener listener) {
        // Order matters: show resets the flag and the listener, so both must be set after it.
        show(false, "网络不给力，点击重试");
        mShowError = true;
        mOnErrorClickListener = listener;
    }

    public void hidden() {
        setVisibility(GONE);
    }

    private void show(boolean loading, String text) {
        setVisibility(VISIBLE);
        mShowError = false;
        mOnErrorClickListener = null;
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mTextView.setVisibility(loading ? GONE : VISIBLE);
        // Loading passes null text, which clears any earlier message.
        mTextView.setText(text);
    }

    public interface OnRetryClickListener {
        void onRetryClick(View view);
    }
}
