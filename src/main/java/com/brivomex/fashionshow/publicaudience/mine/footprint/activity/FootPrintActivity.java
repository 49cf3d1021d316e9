/*
 * Footprint list. It reuses the favourites screen and changes only the title and the endpoint it
 * requests, so rows are still parsed as MineSubjectData and open the same detail pages.
 */
package com.brivomex.fashionshow.publicaudience.mine.footprint.activity;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.mine.collection.view.CollectionActivity;
import com.brivomex.fashionshow.publicaudience.model.request.IHttpApi;
import com.brivomex.fashionshow.publicaudience.model.request.MineListRequest;

/**
 * 我的足迹：看过的展品和展商详情，最近的在前
 */
public class FootPrintActivity extends CollectionActivity {

    @Override
    protected String getTitleName() {
        return "我的足迹";
    }

    @Override
    protected IHttpApi getRequest() {
        return new MineListRequest(API.FOOTPRINT_LIST);
    }
}
