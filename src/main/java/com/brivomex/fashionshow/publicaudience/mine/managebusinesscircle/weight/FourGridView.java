package com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A two-column picture grid inside a list item: it takes the full height of its rows.
 */
public class FourGridView extends GridView {

    public FourGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
