/*
 * Binds FilterActivity: three required views (label list, tips header, button bar) and the confirm
 * and reset buttons. Both buttons call onSelectClick, which tells them apart by the view it
 * receives. The two buttons are kept in fields so unbind can take their listeners off.
 */
package com.brivomex.fashionshow.publicaudience.filter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.baselib.widget.EFTipsView;
import com.brivomex.fashionshow.publicaudience.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the filter page's views and its confirm and reset clicks; unbind() undoes this.
 */
public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View confirmView;
  private View resetView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Searches the decor view, so the layout must already be set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filter_label, "field 'mRecyclerView'", RecyclerView.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tips_filter_header, "field 'mTipsView'", EFTipsView.class);
    target.mRelativeOptBar = Utils.findRequiredViewAsType(source, R.id.rv_btn, "field 'mRelativeOptBar'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_filter_confirm, "method 'onSelectClick'");
    confirmView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a double tap on confirm runs onSelectClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_reset, "method 'onSelectClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above rather than run again.
    this.target = null;

    target.mRecyclerView = null;
    target.mTipsView = null;
    target.mRelativeOptBar = null;

    // Removing the listeners means the buttons stop referencing the anonymous listeners, each of
    // which holds the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
