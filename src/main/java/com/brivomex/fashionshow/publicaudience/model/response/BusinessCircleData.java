package com.brivomex.fashionshow.publicaudience.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * One post of an exhibitor's circle: its text, time and pictures. A post with pictures shows as
 * the text-and-images item (BusinessCircleAdapter's types 0 and 1).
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
        return senderPicUrls == null || senderPicUrls.isEmpty() ? 0 : 1;
    }
}
