/*
 * Feeds first-level tags to a FlowLayout: each LabelListResultBean becomes a newly inflated
 * TextView from filter_list_item_label_lv_one that shows its tag name.
 */
package com.brivomex.fashionshow.publicaudience.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelListResultBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * @describe：一级标签适配器
 */
public class FilterLabelAdapter extends TagAdapter<LabelListResultBean> {
    private LayoutInflater mInflater;

    public FilterLabelAdapter(Context context, List<LabelListResultBean> datas) {
        super(datas);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelListResultBean label) {
        // The layout's root must be a TextView or the cast fails; attachToRoot is false so the
        // FlowLayout adds the view itself.
        TextView textView = (TextView) mInflater.inflate(R.layout.filter_list_item_label_lv_one, parent, false);
        textView.setText(label.getTagName());
        return textView;
    }
}
