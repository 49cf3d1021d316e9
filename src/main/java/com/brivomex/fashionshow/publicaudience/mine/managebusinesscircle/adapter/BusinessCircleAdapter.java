/*
 * Shows business circle posts in two row layouts, text-only and text with images, with each row's
 * layout chosen by its item type through BaseMultiItemQuickAdapter. Text rows get the content and
 * a formatted create time. Image rows also get a new grid adapter over the picture URLs and a
 * picture-count label. The list passed in is held both by the base class and by a field here.
 */
package com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.weight.FourGridView;
import com.brivomex.fashionshow.publicaudience.model.response.BusinessCircleData;
import com.brivomex.fashionshow.publicaudience.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessCircleAdapter extends BaseMultiItemQuickAdapter<BusinessCircleData, BaseViewHolder> {

    private Activity mContext;
    private List<BusinessCircleData> data;

    /**
     * Item type values; these two are registered with layouts in the constructor, and convert
     * binds only these two.
     */
    public static final int TYPE_TEXT_ONLY = 0;
    public static final int TYPE_TEXT_AND_IMAGES = 1;

    public BusinessCircleAdapter(Activity context, @Nullable List<BusinessCircleData> data) {
        super(data);
        mContext = context;
        this.data = data;

        addItemType(BusinessCircleAdapter.TYPE_TEXT_ONLY, R.layout.item_text_business_circle);
        addItemType(BusinessCircleAdapter.TYPE_TEXT_AND_IMAGES, R.layout.item_images_text_business_circle);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, BusinessCircleData item) {
        switch (helper.getItemViewType()) {
            case BusinessCircleAdapter.TYPE_TEXT_ONLY:
                helper.setText(R.id.tv_business_circle_text_content, item.getContent());
                TextView tvManageTime = helper.getView(R.id.tv_business_circle_manage_time);
                // The same empty-time rule is applied to the image layout below.
                String createTime = item.getCreateTime();
                // With an empty create time the time view is emptied, so a recycled row does not
                // keep its earlier text.
                if (!TextUtils.isEmpty(createTime)) {
                    SpannableString time = initTime(createTime);
                    tvManageTime.setText(time);
                } else {
                    tvManageTime.setText("");
                }
                break;
            case BusinessCircleAdapter.TYPE_TEXT_AND_IMAGES:
                ArrayList<String> senderPicUrls = item.getSenderPicUrls();
                FourGridView fourGridView = helper.getView(R.id.tv_images_four_grid_view);
                // A new grid adapter is built on every bind, so a recycled row never shows the
                // previous post's images.
                FourImageAdapter imageAdapter = new FourImageAdapter(mContext, senderPicUrls);
                fourGridView.setAdapter(imageAdapter);
                helper.setText(R.id.tv_business_circle_images_content, item.getContent());
                // The label reads, for example, "共3张" for three URLs; a null URL list gives 0.
                helper.setText(R.id.tv_pic_count, "共" + getPicCount(item) + "张");
                TextView tv_images_manage_time = helper.getView(R.id.tv_business_circle_images_time);
                String create_time = item.getCreateTime();
                if (!TextUtils.isEmpty(create_time)) {
                    SpannableString time = initTime(create_time);
                    tv_images_manage_time.setText(time);
                } else {
                    tv_images_manage_time.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取PIC数量
     */
    private int getPicCount(BusinessCircleData item) {
        // A null URL list counts as zero pictures, so the count label still renders.
        if (null == item.getSenderPicUrls()) {
            return 0;
        }
        return item.getSenderPicUrls().size();
    }


    /**
     * Hands the raw time string to DateUtils for the day-month display text; convert calls this
     * only with non-empty strings.
     */
    private SpannableString initTime(String time) {
        return DateUtils.str2DateObtainCustomizeDayMonth(time);
    }
}
