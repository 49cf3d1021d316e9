/*
 * Looks up each required view of the search screen by id, casts it to the field's type and stores
 * it on the activity. Seven of these views also get a debounced click listener that calls back
 * into the activity. Afterwards the constructor reads one string and one colour resource into
 * activity fields. unbind must come after the constructor and only once: it nulls the view fields,
 * then detaches the listeners through this object's own references.
 */
package com.brivomex.fashionshow.publicaudience.search.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.widget.IconFontTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the search screen's views, click handlers, tip string and normal text colour; unbind() undoes
 * the views and listeners.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private SearchActivity target;

  /**
   * Each clickable view is kept here as well as on the activity, so unbind can remove its listener
   * after the activity's fields are nulled.
   */
  private View view_tv_search_refresh_icon;
  private View view_ll_search_type_root;
  private View view_tv_search_target_exhibitor;
  private View view_tv_search_target_exhibit;
  private View view_iv_search_data_clear;
  private View view_tv_history;
  private View view_tv_search;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_search_refresh_icon, "field 'mIconRefreshView' and method 'setTvHuanyipi'");
    // castView checks the found view against the field's type and fails with the same description
    // on a mismatch.
    target.mIconRefreshView = Utils.castView(view, R.id.tv_search_refresh_icon, "field 'mIconRefreshView'", IconFontTextView.class);
    view_tv_search_refresh_icon = view;
    // DebouncingOnClickListener drops clicks that come in while an earlier click is still being
    // handled, so a double tap calls setTvHuanyipi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvHuanyipi();
      }
    });
    // Views with no click handler are found and cast in one step.
    target.mIconRemoveView = Utils.findRequiredViewAsType(source, R.id.tv_search_clear_history_icon, "field 'mIconRemoveView'", IconFontTextView.class);
    target.tagflowHistoryLayout = Utils.findRequiredViewAsType(source, R.id.tagflow_history_layout, "field 'tagflowHistoryLayout'", TagFlowLayout.class);
    target.tagflowHotLayout = Utils.findRequiredViewAsType(source, R.id.tagflow_hot_layout, "field 'tagflowHotLayout'", TagFlowLayout.class);
    target.mEditSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mEditSearchView'", EditText.class);
    // The same handler serves three views. onClickSearchTarget receives the clicked view so it can
    // tell the type root, exhibitor and exhibit targets apart.
    view = Utils.findRequiredView(source, R.id.ll_search_type_root, "field 'mSearchTypeRoot' and method 'onClickSearchTarget'");
    target.mSearchTypeRoot = Utils.castView(view, R.id.ll_search_type_root, "field 'mSearchTypeRoot'", AutoLinearLayout.class);
    view_ll_search_type_root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchTarget(p0);
      }
    });
    target.mTextSearchTypeChecked = Utils.findRequiredViewAsType(source, R.id.tv_search_check_type, "field 'mTextSearchTypeChecked'", TextView.class);
    target.mLinearTargetRoot = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'mLinearTargetRoot'", AutoLinearLayout.class);
    // Second of the three views routed to onClickSearchTarget.
    view = Utils.findRequiredView(source, R.id.tv_search_target_exhibitor, "field 'mTextSearchExhibitor' and method 'onClickSearchTarget'");
    target.mTextSearchExhibitor = Utils.castView(view, R.id.tv_search_target_exhibitor, "field 'mTextSearchExhibitor'", TextView.class);
    view_tv_search_target_exhibitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchTarget(p0);
      }
    });
    // Third of the three views routed to onClickSearchTarget.
    view = Utils.findRequiredView(source, R.id.tv_search_target_exhibit, "field 'mTextSearchExhibit' and method 'onClickSearchTarget'");
    target.mTextSearchExhibit = Utils.castView(view, R.id.tv_search_target_exhibit, "field 'mTextSearchExhibit'", TextView.class);
    view_tv_search_target_exhibit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchTarget(p0);
      }
    });
    // onDataClear takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_search_data_clear, "field 'mImageClear' and method 'onDataClear'");
    target.mImageClear = Utils.castView(view, R.id.iv_search_data_clear, "field 'mImageClear'", ImageView.class);
    view_iv_search_data_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDataClear();
      }
    });
    target.mIconChooseIndicator = Utils.findRequiredViewAsType(source, R.id.itv_search_choose_type_indicator, "field 'mIconChooseIndicator'", IconFontTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mRootView'", AutoLinearLayout.class);
    // onHistoryClean receives the clicked view, like the search-target handler.
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onHistoryClean'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view_tv_history = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClean(p0);
      }
    });
    // The search button gets the last listener; it forwards its view to onSearchConfirm.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onSearchConfirm'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view_tv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchConfirm(p0);
      }
    });

    // Resource bindings are resolved after all views, using the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time; unbind leaves this value and the colour below in place.
    target.mNoneSearchDataTips = res.getString(R.string.search_none_search_data_tips);
    // ContextCompat resolves the colour also on older platforms that lack Context.getColor with a
    // single argument.
    target.mTextNormalColor = ContextCompat.getColor(context, R.color.title_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as cleared from this point on.
    this.target = null;

    // Only view fields are reset; mNoneSearchDataTips and mTextNormalColor keep their values.
    target.mIconRefreshView = null;
    target.mIconRemoveView = null;
    target.tagflowHistoryLayout = null;
    target.tagflowHotLayout = null;
    target.mEditSearchView = null;
    target.mSearchTypeRoot = null;
    target.mTextSearchTypeChecked = null;
    target.mLinearTargetRoot = null;
    target.mTextSearchExhibitor = null;
    target.mTextSearchExhibit = null;
    target.mImageClear = null;
    target.mIconChooseIndicator = null;
    target.mRootView = null;
    target.tvHistory = null;
    target.tvSearch = null;

    // Listeners are removed through the locally kept views, because the activity's fields were
    // already set to null above.
    view_tv_search_refresh_icon.setOnClickListener(null);
    view_tv_search_refresh_icon = null;
    view_ll_search_type_root.setOnClickListener(null);
    view_ll_search_type_root = null;
    view_tv_search_target_exhibitor.setOnClickListener(null);
    view_tv_search_target_exhibitor = null;
    view_tv_search_target_exhibit.setOnClickListener(null);
    view_tv_search_target_exhibit = null;
    view_iv_search_data_clear.setOnClickListener(null);
    view_iv_search_data_clear = null;
    view_tv_history.setOnClickListener(null);
    view_tv_history = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
  }
}
