/*
 * Rotates a list of tips in one TextView. setTipList shows the first tip and, when there are two
 * or more, posts mNext, which advances the index with wraparound and reposts itself every 3
 * seconds.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动播放的单行文字：每隔 3 秒换下一条，循环播放
 */
public class LooperTextView extends AppCompatTextView {

    private static final long INTERVAL = 3000;
    private final List<String> mTips = new ArrayList<>();
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Example with three tips: the index goes 1, 2, 0, 1 and so on. mNext is posted only
            // when there are at least two tips, so the modulo never divides by zero.
            mIndex = (mIndex + 1) % mTips.size();
            setText(mTips.get(mIndex));
            postDelayed(this, INTERVAL);
        }
    };

    public LooperTextView(Context context) {
        super(context);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipList(List<String> tips) {
        // Cancels the old rotation first, so replacing the list never leaves two loops running.
        removeCallbacks(mNext);
        mTips.clear();
        if (tips != null) {
            mTips.addAll(tips);
        }
        mIndex = 0;
        setText(mTips.isEmpty() ? "" : mTips.get(0));
        if (mTips.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops reposting once the view is detached; rotation resumes only on the next setTipList.
        removeCallbacks(mNext);
    }
}
