// Stand-in for FlycoTabLayout's com.flyco.tablayout.widget.MsgView (not served by Maven Central):
// a small badge, white text centred on a red round background; with no text it is a red dot.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable round = new GradientDrawable();
        round.setColor(Color.parseColor("#F43530"));
        round.setCornerRadius(1000);
        setBackgroundDrawable(round);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
