/*
 * A TextView that shows an error hint and hides itself again after three seconds.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 错误提示条：显示提示文字，3 秒后隐藏
 */
public class ErrorHintView extends TextView {
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // INVISIBLE keeps the view's space, so the layout around it does not shift.
            setVisibility(INVISIBLE);
        }
    };

    public ErrorHintView(Context context) {
        super(context);
    }

    public ErrorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void errorHint(String hint) {
        setText(hint);
        setVisibility(VISIBLE);
        // Removing the pending hide first restarts the timer. A second hint shown 2 s after the
        // first stays a full 3 s instead of vanishing 1 s later.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, 3000);
    }
}
