/*
 * Binds each HomeBrandExhibitor to one list row: the constructor fixes the row layout and the
 * initial list, and convert fills the exhibitor name, a booth-number label and the logo image
 * loaded by Glide.
 */
package com.brivomex.fashionshow.publicaudience.index.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.model.response.HomeBrandExhibitor;

import java.util.List;

public class IndexExhibitorAdapter extends BaseQuickAdapter<HomeBrandExhibitor, BaseViewHolder> {

    public IndexExhibitorAdapter(@Nullable List<HomeBrandExhibitor> data) {
        // 指明 Item 布局的 Layout ID
        super(R.layout.list_item_main_index_exhibitor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBrandExhibitor item) {
        ImageView ivItemExhibitorLogo = helper.getView(R.id.iv_item_exhibitor_logo);
        helper.setText(R.id.tv_item_exhibitor_name , item.getActorName())
                .setText(R.id.tv_item_exhibitor_number, "展位号：" + item.getBthCode());
        // The same default drawable is used while loading and on error, so a row with a missing or
        // failing icon still shows an image; dontAnimate stops a fade when a recycled row gets a
        // new picture.
        Glide.with(mContext)
                .load(item.getIcon())
                .placeholder(R.drawable.mrzstx_img)
                .dontAnimate()
                .error(R.drawable.mrzstx_img)
                .into(ivItemExhibitorLogo);
    }
}
