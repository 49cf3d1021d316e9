/*
 * Lists the user's schedule and lets a row be marked complete. onCreate wires an adapter whose
 * child clicks call complete, then load fetches the list with ScheduleRequest(API.SCHEDULE_LIST).
 * complete posts ScheduleRequest(API.SCHEDULE_COMPLETE) with the row's invite id and, on success,
 * calls load again, so the row's new state comes from a fresh list rather than a local change. A
 * failure of either request only shows a toast.
 */
package com.brivomex.fashionshow.publicaudience.mine.schedule.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.mine.schedule.adapter.ScheduleAdapter;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.ScheduleRequest;
import com.brivomex.fashionshow.publicaudience.model.response.ScheduleListSubData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的日程：展商接受的邀约与接受的展商邀约，点击完成后置灰
 */
public class ScheduleActivity extends EFBaseActivity {

    /**
     * Shared by onCreate, load and complete; its current data is what the click position indexes.
     */
    private ScheduleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        initToolbar(R.drawable.fanhui, null, true, false).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName("我的日程");
        RecyclerView recyclerView = findViewById(R.id.rv_schedule);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScheduleAdapter(this, new ArrayList<ScheduleListSubData>());
        // Any child view that the adapter registers for clicks completes the row at that position,
        // read from the adapter's current data.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                complete(mAdapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        load();
    }

    private void load() {
        // There is no invite id here, and the null field is left out, so only exhibitionId goes
        // with the list command.
        new BaseNewRequest<>(new ScheduleRequest(API.SCHEDULE_LIST, null)).post(new EFDataCallback<List<ScheduleListSubData>>(ScheduleListSubData.class, true) {
            @Override
            public void onDataSuccess(List<ScheduleListSubData> data) {
                mAdapter.setNewData(data);
                // The empty-state view is shown after the list is set, for an empty answer.
                if (ListUtils.isEmpty(data)) {
                    showNoneDataView();
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void complete(ScheduleListSubData item) {
        new BaseNewRequest<>(new ScheduleRequest(API.SCHEDULE_COMPLETE, item.getInviteId())).post(new EFDataCallback<Object>(Object.class) {
            @Override
            public void onDataSuccess(Object data) {
                // Reloads the whole list instead of editing the tapped item.
                load();
            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
