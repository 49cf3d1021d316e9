/*
 * Shows each added friend's name as one text row in the scan record list, binding the string
 * straight into the row's name view.
 */
package com.brivomex.fashionshow.publicaudience.scan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivomex.fashionshow.publicaudience.R;

import java.util.List;

/**
 * 扫码记录：已添加好友的名字
 */
public class RecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The list may be null, as the annotation allows.
     */
    public RecordAdapter(@Nullable List<String> data) {
        super(R.layout.item_record_scan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Called by the base adapter for each row; the item is used as the text unchanged.
        helper.setText(R.id.tv_record_name, item);
    }
}
