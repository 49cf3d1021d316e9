/*
 * Binds each ExhibitorListData to a list_item_exhibitor row: the name, the booth number after a
 * fixed prefix, and the logo loaded by Glide, with two buttons reported as child clicks.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivomex.fashionshow.baselib.utils.EFTextUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitorListData;

import java.util.List;

/**
 * 展商列表：标志、名称、展位号，以及邀约和咨询按钮（子项点击）
 */
public class ExhibitorAdapter extends BaseQuickAdapter<ExhibitorListData, BaseViewHolder> {

    public ExhibitorAdapter(Context context, List<ExhibitorListData> data) {
        super(R.layout.list_item_exhibitor, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExhibitorListData item) {
        // emptyIfNull keeps a missing booth from showing as "null", so a null atrBth leaves only
        // the fixed prefix. The invite and message views become child clicks, which the adapter's
        // child-click listener receives with their view id.
        helper.setText(R.id.tv_exhibitor_item_name, item.getAtrName())
                .setText(R.id.tv_exhibitor_item_booth, "展位号：" + EFTextUtils.emptyIfNull(item.getAtrBth()))
                .addOnClickListener(R.id.tv_exhibitor_item_invite)
                .addOnClickListener(R.id.tv_exhibitor_item_message);
        Glide.with(mContext).load(item.getAtrLogo()).dontAnimate().into((ImageView) helper.getView(R.id.iv_exhibitor_item_logo));
    }
}
