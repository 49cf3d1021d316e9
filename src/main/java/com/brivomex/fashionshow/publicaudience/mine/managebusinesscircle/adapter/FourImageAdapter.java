/*
 * List adapter that shows at most the first four URLs as centre-cropped images of fixed height. It
 * loads each one with Glide and reuses recycled ImageViews.
 */
package com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The first four pictures of a circle post, for FourGridView.
 */
public class FourImageAdapter extends BaseAdapter {

    private static final int MAX = 4;

    private final Activity mActivity;
    private final ArrayList<String> mUrls;

    public FourImageAdapter(Activity activity, ArrayList<String> urls) {
        mActivity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mUrls = urls == null ? new ArrayList<String>() : urls;
    }

    @Override
    public int getCount() {
        // With six URLs this returns 4, and with two it returns 2, so positions never go past the
        // cap.
        return Math.min(MAX, mUrls.size());
    }

    @Override
    public String getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(mActivity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is 56 dp converted to pixels and truncated by the int cast, so a density
            // of 2.0 gives 112 px; the width fills the cell.
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * mActivity.getResources().getDisplayMetrics().density)));
        }
        Glide.with(mActivity).load(getItem(position)).into(image);
        return image;
    }
}
