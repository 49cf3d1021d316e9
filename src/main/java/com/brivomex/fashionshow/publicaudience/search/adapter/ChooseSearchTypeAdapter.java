/*
 * Feeds a list view with search-type options, showing each entry's name with its icon on the left
 * of a single TextView row.
 */
package com.brivomex.fashionshow.publicaudience.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;

import java.util.List;

/**
 * 搜索类型弹窗的选项：图标和名称
 */
public class ChooseSearchTypeAdapter extends BaseAdapter {

    /**
     * Kept as the caller's own list, not a copy, so changes to it appear once the view refreshes.
     */
    private final List<Entry> mData;

    public ChooseSearchTypeAdapter(List<Entry> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getItem and getView are not reached in that case.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. The inflated layout's root must be a
        // TextView, or the cast throws.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_type, parent, false));
        Entry entry = mData.get(position);
        view.setText(entry.content);
        // resId becomes the left drawable; a value of zero shows no icon.
        view.setCompoundDrawablesWithIntrinsicBounds(entry.resId, 0, 0, 0);
        return view;
    }

    public static class Entry {
        public String content;
        public int resId;
        public int pageId;
    }
}
