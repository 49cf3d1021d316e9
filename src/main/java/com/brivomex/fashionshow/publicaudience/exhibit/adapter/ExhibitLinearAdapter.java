/*
 * Binds each HomeRecommendExhibit to a row of list_item_exhibit_linear, filling the same three
 * view ids as ExhibitGridAdapter, so the two adapters differ only in layout and each layout must
 * declare all three ids.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.model.response.HomeRecommendExhibit;

import java.util.List;

/**
 * 展品列表：图片、展品名称和展商名称
 */
public class ExhibitLinearAdapter extends BaseQuickAdapter<HomeRecommendExhibit, BaseViewHolder> {

    public ExhibitLinearAdapter(List<HomeRecommendExhibit> data) {
        super(R.layout.list_item_exhibit_linear, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendExhibit item) {
        helper.setText(R.id.tv_exhibit_item_name, item.getProductName())
                .setText(R.id.tv_exhibit_item_actor, item.getActorName());
        // Glide is given the adapter's mContext; dontAnimate shows the image without a transition
        // when a recycled row gets a new item.
        Glide.with(mContext).load(item.getFormatUrl()).dontAnimate().into((ImageView) helper.getView(R.id.iv_exhibit_item_img));
    }
}
