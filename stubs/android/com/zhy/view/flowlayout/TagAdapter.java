// Stand-in for zhy flowlayout's com.zhy.view.flowlayout.TagAdapter (not served by Maven Central):
// the tags' data, the view built for each tag, and the tags selected in the layout showing it.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    final Set<Integer> mSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        this(datas == null ? null : Arrays.asList(datas));
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /** Marks these tags selected without calling the select listener. */
    public void setSelectedList(Set<Integer> set) {
        mSelected.clear();
        if (set != null) {
            mSelected.addAll(set);
        }
        if (mLayout != null) {
            mLayout.showSelection();
        }
    }
}
