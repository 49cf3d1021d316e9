/*
 * Friends list built on the favourites screen. It swaps in its own request, item type and row
 * binding, and routes taps by kind. Visitors open a web detail page by id; exhibitors are copied
 * into a MineSubjectData and handed to the parent's detail logic.
 */
package com.brivomex.fashionshow.publicaudience.mine.friend.activity;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.common.APIWebDetailActivity;
import com.brivomex.fashionshow.publicaudience.mine.collection.view.CollectionActivity;
import com.brivomex.fashionshow.publicaudience.model.request.FriendRecordRequest;
import com.brivomex.fashionshow.publicaudience.model.request.IHttpApi;
import com.brivomex.fashionshow.publicaudience.model.response.AddUserInfoRecordResponse;
import com.brivomex.fashionshow.publicaudience.model.response.MineSubjectData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 我的朋友：扫码添加的观众和展商，点击打开详情
 */
public class FriendActivity extends CollectionActivity {

    @Override
    protected String getTitleName() {
        return "我的朋友";
    }

    @Override
    protected IHttpApi getRequest() {
        return new FriendRecordRequest();
    }

    @Override
    protected Class getItemClass() {
        return AddUserInfoRecordResponse.class;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<AddUserInfoRecordResponse, BaseViewHolder>(R.layout.item_mine_list, new ArrayList<AddUserInfoRecordResponse>()) {
            @Override
            protected void convert(BaseViewHolder helper, AddUserInfoRecordResponse item) {
                // Exhibitors show their booth code after "展位号:", and every other entry is labelled
                // "观众".
                bindRow(FriendActivity.this, helper, item.getLogo(), item.getName(), item.isActor() ? "展位号:" + item.getBthCode() : "观众");
            }
        };
    }

    @Override
    protected void openDetail(Object object) {
        AddUserInfoRecordResponse item = (AddUserInfoRecordResponse) object;
        if (!item.isActor()) {
            APIWebDetailActivity.startVisitorDetail(this, item.getId());
            // Returning here keeps visitors out of the conversion below.
            return;
        }
        MineSubjectData actor = new MineSubjectData();
        // The type is set from the response class's actor constant. The fields copied are the ones
        // the parent's exhibitor branch reads, so the product fields stay unset.
        actor.subjectType = AddUserInfoRecordResponse.SHOW_TYPE_ACTOR;
        actor.actorId = item.getId();
        actor.actorName = item.getName();
        actor.atrLogo = item.getLogo();
        actor.imUserName = item.getImUserName();
        actor.atrBth = item.getBthCode();
        actor.atrIntro = item.getAtrIntro();
        super.openDetail(actor);
    }
}
