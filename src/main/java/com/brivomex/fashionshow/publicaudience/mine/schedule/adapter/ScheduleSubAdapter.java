/*
 * Adds nothing to ScheduleAdapter: it passes the context and list straight to the parent, so rows
 * bind exactly as they do there.
 */
package com.brivomex.fashionshow.publicaudience.mine.schedule.adapter;

import android.content.Context;

import com.brivomex.fashionshow.publicaudience.model.response.ScheduleListSubData;

import java.util.List;

/**
 * 日程子列表：与日程页面相同的行
 */
public class ScheduleSubAdapter extends ScheduleAdapter {

    public ScheduleSubAdapter(Context context, List<ScheduleListSubData> list) {
        super(context, list);
    }
}
