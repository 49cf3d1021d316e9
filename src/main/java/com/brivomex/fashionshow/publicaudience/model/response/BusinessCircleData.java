package com.brivomex.fashionshow.publicaudience.model.response;

import com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.adapter.BusinessCircleAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * One post of an exhibitor's circle: its text, time and pictures. A post with pictures shows as
 * the text-and-images item.
 */
public class BusinessCircleData implements MultiItemEntity {

    private String content;
    private String createTime;
    private ArrayList<String> senderPicUrls;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getSenderPicUrls() {
        return senderPicUrls;
    }

    @Override
    public int getItemType() {
        return senderPicUrls == null || senderPicUrls.isEmpty()
                ? BusinessCircleAdapter.TYPE_TEXT_ONLY : BusinessCircleAdapter.TYPE_TEXT_AND_IMAGES;
    }
}
