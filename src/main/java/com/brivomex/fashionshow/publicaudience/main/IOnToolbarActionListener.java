package com.brivomex.fashionshow.publicaudience.main;

import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;

import java.util.List;

/**
 * A tab page told of a toolbar action done for it by MainActivity (the filter's result).
 * moduleTag is the tab's module (FuncEntity.CLASS_*), toolId the toolbar view's id.
 */
public interface IOnToolbarActionListener {

    void onAction(String moduleTag, int toolId, String ids);

    void onAction(String moduleTag, int toolId, List<FilterExhibitorData> list);
}
