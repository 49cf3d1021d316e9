/*
 * Connects an ExhibitorFragment to its inflated layout. The constructor looks up each required
 * view under the source root and casts it into the fragment's fields. It attaches debounced click
 * listeners that forward to the fragment's handler methods, and copies four string resources into
 * the fragment. The four clicked views are also kept in this object's own fields so unbind can
 * detach their listeners later. Construction runs on the UI thread before the fragment uses those
 * fields, and unbind may succeed only once, after which the fragment's view fields are null.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.view.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.baselib.widget.EFEmptyView;
import com.brivomex.fashionshow.publicaudience.R;
import com.flyco.tablayout.widget.MsgView;
import com.zhy.autolayout.AutoLinearLayout;

public class ExhibitorFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private ExhibitorFragment target;
    /**
     * This and the next three fields keep the views that received click listeners, so unbind can
     * remove those listeners.
     */
    private View view2131296562;
    private View view2131296565;
    private View view2131296564;
    private View view2131296475;

    @UiThread
    public ExhibitorFragment_ViewBinding(final ExhibitorFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is missing under source or the view
        // has another type, so a layout mismatch fails here rather than later. The quoted
        // description is used in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_exhibitor_content, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ev_main_exhibitor_state, "field 'mEmptyView'", EFEmptyView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_main_exhibitor_count, "field 'mTextCount'", TextView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_exhibitor_refresh, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.llExhibitorRoot = Utils.findRequiredViewAsType(source, R.id.ll_exhibitor_root, "field 'llExhibitorRoot'", AutoLinearLayout.class);
        target.mImgToolFilter = Utils.findRequiredViewAsType(source, R.id.iv_main_tool_filter, "field 'mImgToolFilter'", TextView.class);
        // The export view is both a field and a click target, so it is found once untyped, then
        // cast, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_main_tool_export, "field 'mImgToolExport' and method 'onExportClick'");
        target.mImgToolExport = Utils.castView(view, R.id.iv_main_tool_export, "field 'mImgToolExport'", TextView.class);
        view2131296562 = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // has finished the current one, so a quick double tap runs onExportClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExportClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_tool_search, "field 'mImgToolSearch' and method 'onSearchClick'");
        target.mImgToolSearch = Utils.castView(view, R.id.iv_main_tool_search, "field 'mImgToolSearch'", TextView.class);
        view2131296565 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_tool_scan, "field 'mImgToolScan' and method 'onScanClick'");
        target.mImgToolScan = Utils.castView(view, R.id.iv_main_tool_scan, "field 'mImgToolScan'", TextView.class);
        view2131296564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanClick(v);
            }
        });
        target.mTextExhibitionName = Utils.findRequiredViewAsType(source, R.id.tv_main_tool_tips, "field 'mTextExhibitionName'", TextView.class);
        target.mFilterDotView = Utils.findRequiredViewAsType(source, R.id.mv_filter_used, "field 'mFilterDotView'", MsgView.class);
        // The filter root only has a click handler and no fragment field, so this object alone
        // keeps it, for unbinding.
        view = Utils.findRequiredView(source, R.id.fl_main_tool_filter_root, "method 'onHandleFilter'");
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandleFilter(v);
            }
        });

        // Strings are read once at bind time through the source view's context, so later
        // configuration changes do not update them.
        Resources res = source.getContext().getResources();
        target.mNoneNetWorkStr = res.getString(R.string.toast_nouse);
        target.mNetWorkUnused = res.getString(R.string.toast_none_netword_has_cache);
        target.mExhibitorCountStat = res.getString(R.string.exhibitor_count_statistics);
        target.mInviteFunUnable = res.getString(R.string.work_invite_unable);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitorFragment target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mTextCount = null;
        target.mRefreshView = null;
        target.llExhibitorRoot = null;
        target.mImgToolFilter = null;
        target.mImgToolExport = null;
        target.mImgToolSearch = null;
        target.mImgToolScan = null;
        target.mTextExhibitionName = null;
        target.mFilterDotView = null;

        // Clearing the listeners drops the anonymous listeners' references to the fragment. The
        // string fields set in the constructor are left untouched.
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
        view2131296565.setOnClickListener(null);
        view2131296565 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
    }
}
