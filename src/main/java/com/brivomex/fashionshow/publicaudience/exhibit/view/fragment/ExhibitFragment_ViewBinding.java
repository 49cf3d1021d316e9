/*
 * Binds an exhibit list screen's views, click handlers and strings onto an ExhibitFragment from a
 * root view, and undoes that binding later. The constructor looks up each required view by id and
 * casts it to the field's type. It wraps five clicks in debouncing listeners that forward to the
 * fragment's handler methods, and reads three strings from the source view's resources. The
 * clickable views are kept in this object's own fields so unbind can detach their listeners after
 * the fragment's fields are cleared. unbind may run only once per binding.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.baselib.widget.EFEmptyView;
import com.brivomex.fashionshow.publicaudience.R;
import com.flyco.tablayout.widget.MsgView;
import com.zhy.autolayout.AutoLinearLayout;

public class ExhibitFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private ExhibitFragment target;

    /**
     * Kept only so unbind can remove the export click listener; the search, scan, show-type and
     * filter-root views below follow the same pattern.
     */
    private View viewExport;

    private View viewSearch;

    private View viewScan;

    private View viewShowType;

    private View viewFilterRoot;

    @UiThread
    public ExhibitFragment_ViewBinding(final ExhibitFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field from the quoted text, if the id is missing from the
        // layout or the view has another type. A layout change that drops or retypes one of these
        // views therefore fails at bind time rather than leaving a null field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exhibit_content, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ev_exhibit_state_view, "field 'mEmptyView'", EFEmptyView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_exhibit_refresh, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.llExhibitRoot = Utils.findRequiredViewAsType(source, R.id.ll_exhibit_root, "field 'llExhibitRoot'", AutoLinearLayout.class);
        target.mImgToolFilter = Utils.findRequiredViewAsType(source, R.id.iv_main_tool_filter, "field 'mImgToolFilter'", TextView.class);
        // This view is both a field and a click source, so it is found once, cast for the field,
        // and then given its listener.
        view = Utils.findRequiredView(source, R.id.iv_main_tool_export, "field 'mImgToolExport' and method 'onExportClick'");
        target.mImgToolExport = Utils.castView(view, R.id.iv_main_tool_export, "field 'mImgToolExport'", TextView.class);
        viewExport = view;
        // The debouncing wrapper drops a click that follows another too quickly, so the fragment's
        // handler runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExportClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_tool_search, "field 'mImgToolSearch' and method 'onSearchClick'");
        target.mImgToolSearch = Utils.castView(view, R.id.iv_main_tool_search, "field 'mImgToolSearch'", TextView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_tool_scan, "field 'mImgToolScan' and method 'onScanClick'");
        target.mImgToolScan = Utils.castView(view, R.id.iv_main_tool_scan, "field 'mImgToolScan'", TextView.class);
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanClick(v);
            }
        });
        target.mTextExhibitionName = Utils.findRequiredViewAsType(source, R.id.tv_main_tool_tips, "field 'mTextExhibitionName'", TextView.class);
        target.mFilterDotView = Utils.findRequiredViewAsType(source, R.id.mv_filter_used, "field 'mFilterDotView'", MsgView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_main_exhibit_count, "field 'mTextCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_exhibit_show_type, "field 'mImageShowType' and method 'onClickEvent'");
        target.mImageShowType = Utils.castView(view, R.id.iv_exhibit_show_type, "field 'mImageShowType'", ImageView.class);
        viewShowType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The filter root has no field in the fragment; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.fl_main_tool_filter_root, "method 'onHandleFilter'");
        viewFilterRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandleFilter(v);
            }
        });

        // Strings are read through the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mNoneNetWorkStr = res.getString(R.string.toast_nouse);
        target.mNetWorkUnused = res.getString(R.string.toast_none_netword_has_cache);
        target.mExhibitStat = res.getString(R.string.exhibit_count_statistics);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitFragment target = this.target;
        // A second unbind call fails here instead of clearing fields on a fragment that may have
        // been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mRefreshView = null;
        target.llExhibitRoot = null;
        target.mImgToolFilter = null;
        target.mImgToolExport = null;
        target.mImgToolSearch = null;
        target.mImgToolScan = null;
        target.mTextExhibitionName = null;
        target.mFilterDotView = null;
        target.mTextCount = null;
        target.mImageShowType = null;

        // Removing the listeners drops the views' references to the fragment held through the
        // anonymous click listeners.
        viewExport.setOnClickListener(null);
        viewExport = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewShowType.setOnClickListener(null);
        viewShowType = null;
        viewFilterRoot.setOnClickListener(null);
        viewFilterRoot = null;
    }
}
