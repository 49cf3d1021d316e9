/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns horizontal, so a child that
 * scrolls sideways, such as a banner pager, keeps the swipe.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：横向滑动（轮播图）不触发刷新
 */
public class ViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The minimum movement in pixels before a move counts as a drag, from the system's scaled
     * touch slop.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mDragHorizontal;

    public ViewPagerSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked horizontal, the rest of its moves are left to the
                // children.
                if (mDragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example: with a 16 px slop, a move of dx 30 and dy 10 is horizontal. A dx of 12
                // stays under the slop, and the usual refresh handling continues.
                if (dx > mTouchSlop && dx > dy) {
                    mDragHorizontal = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action reset the flag for the next gesture.
                mDragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
