package com.brivomex.fashionshow.publicaudience.model.response;

import com.brivomex.fashionshow.publicaudience.filter.entity.LabelBean;

import java.util.List;

/**
 * The label questions of one show type. level picks how FilterAdapter lays them out: "0" first and
 * second level, "1" first level single choice, "2" all second-level tags in one list.
 */
public class FilterLabelResponse {
    private String level;
    private List<LabelBean> list;

    public String getLevel() {
        return level;
    }

    public List<LabelBean> getList() {
        return list;
    }
}
