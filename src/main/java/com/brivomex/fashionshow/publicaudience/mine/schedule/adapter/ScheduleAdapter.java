/*
 * Binds each schedule entry into a list row. The completion state chooses grey or dark text and
 * shows either the complete text or the check image, and the headline wording depends on whether
 * the logged-in user is the subject of the invite. The user is read from the local database each
 * time a row is bound. Taps on the complete text go to the list's child-click listener.
 */
package com.brivomex.fashionshow.publicaudience.mine.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.model.response.ScheduleListSubData;

import java.util.List;

/**
 * 日程页面适配器
 */

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleListSubData, BaseViewHolder> {

    private Context mContext;
    private List<ScheduleListSubData> mData;
    private ScheduleSubAdapter mAdapter;

    public ScheduleAdapter(Context context, @Nullable List<ScheduleListSubData> list) {
        // Every row uses item_invite_schedule_sub; the list is held by the base adapter and also
        // kept in mData.
        super(R.layout.item_invite_schedule_sub, list);
        mContext = context;
        mData = list;
    }

    private void initAdapter(RecyclerView recyclerView, List<ScheduleListSubData> entities){
        mAdapter = new ScheduleSubAdapter(mContext, entities);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void convert(BaseViewHolder helper, ScheduleListSubData item) {
        // Builds and runs a query for the single stored user each time a row is bound.
        UserInfo queryUser = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        String userId =queryUser.getId();
        String inviteSubjectId = item.getInviteSubjectId();

        // 完成状态处理 （完成是灰色）
        if (item.getInviteState()) {
            helper.setTextColor(R.id.tv_schedule_company, Color.parseColor("#969696"))
                    .setTextColor(R.id.tv_invite_receiver, Color.parseColor("#969696"));
            helper.setVisible(R.id.tv_complete, false);
            helper.setVisible(R.id.iv_complete, true);
        } else {
            helper.setTextColor(R.id.tv_schedule_company, Color.parseColor("#424242"))
                    .setTextColor(R.id.tv_invite_receiver, Color.parseColor("#424242"));
            helper.setVisible(R.id.tv_complete, true);
            helper.setVisible(R.id.iv_complete, false);
        }
        // 根据 判断 是 来宾 还是 被来宾邀约 的日程
        if (TextUtils.equals(userId, inviteSubjectId)) {
            helper.setText(R.id.tv_schedule_company, item.getActor()+"(展位号:" + item.getBthCode() + ")接受了您的邀约");
        } else {
            helper.setText(R.id.tv_schedule_company,"接受了" + item.getActor()+"(展位号:" + item.getBthCode() + ")的邀约");
        }
        helper.setText(R.id.tv_invite_receiver, item.getReceptionist());
        // Delivers taps on tv_complete to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_complete);
    }

    private void initRecycler(RecyclerView recyclerView) {
        // Vertical scrolling is turned off, so the RecyclerView never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // 关闭平滑滚动条
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }
}
