/*
 * Turns each second-level label into a flow-layout item whose text is the label's tag name and
 * whose background shows whether the item is checked. The constructor caches an inflater and the
 * checked stroke color. Each getView call asks getStateDrawable for a brand-new background, so no
 * two items share drawable state. Inside that background, a thin colored stroke is drawn only in
 * the checked state.
 */
package com.brivomex.fashionshow.publicaudience.filter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelListResultBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * @describe：二级标签适配器
 */

public class FilterLabelLevelTwoAdapter extends TagAdapter<LabelListResultBean> {
    private LayoutInflater mInflater;
    /**
     * Stroke color for the checked state, read once from resources when the adapter is built.
     */
    private int mSelectStrokeColor;

    public FilterLabelLevelTwoAdapter(Context context, List<LabelListResultBean> datas) {
        super(datas);
        mInflater = LayoutInflater.from(context);
        //选中的时候边框颜色
        mSelectStrokeColor = context.getResources().getColor(R.color.sub_theme_color);
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelListResultBean label) {
        View inflate = mInflater.inflate(R.layout.filter_list_item_label_lv_two, parent, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_item_lv_two_label);
        textView.setText(label.getTagName());
        // A new state list per item is needed because one drawable's state tracks only the view it
        // is attached to.
        textView.setBackgroundDrawable(getStateDrawable(parent.getContext()));
        return inflate;
    }


    /**
     * 返回一个根据标签选中状态区分的drawable
     */
    private Drawable getStateDrawable(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        // mutate() gives this instance its own state, so the stroke change below does not alter
        // other drawables loaded from the same resource.
        Drawable selectDrawable = context.getResources()
                .getDrawable(R.drawable.shape_filter_label_lv_two_select)
                .mutate();
        // The checked state is registered only when the resource inflates to a GradientDrawable;
        // otherwise every state falls through to the plain drawable.
        if (selectDrawable instanceof GradientDrawable) {
            int strokeWidth = AppUtil.dip2px(context, 0.5f);
            ((GradientDrawable) selectDrawable).setStroke(strokeWidth, mSelectStrokeColor);
            drawable.addState(new int[]{android.R.attr.state_checked}, selectDrawable);
        }
        Drawable normalDrawable = context.getResources()
                .getDrawable(R.drawable.shape_filter_label_lv_two_select).mutate();
        // The empty state set matches any state, and a state list returns its first match, so this
        // entry must stay after the checked one.
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }
}
