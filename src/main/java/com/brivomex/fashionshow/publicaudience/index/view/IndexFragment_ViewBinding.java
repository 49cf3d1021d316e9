/*
 * Connects IndexFragment's view fields and click handlers to the views in its layout, and undoes
 * that in unbind. The constructor looks up each required view by id under source, checks its type
 * and assigns it to the fragment. It gives four views debouncing click listeners that call
 * fragment methods, and it loads two strings from resources. It keeps the fragment and those four
 * views, so that unbind can clear the fragment's view fields, remove the listeners and drop its
 * own references. A second call to unbind throws.
 */
package com.brivomex.fashionshow.publicaudience.index.view;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.widget.LooperTextView;
import com.brivomex.fashionshow.publicaudience.widget.ViewPagerSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private IndexFragment target;

  /**
   * This field and the next three hold the views that got click listeners, kept only so unbind can
   * remove those listeners.
   */
  private View view2131296637;

  private View view2131296565;

  private View view2131296564;

  private View view2131296560;

  /**
   * source is the root view to search; if a required id is missing or has the wrong type, the
   * lookup fails, and the quoted field or method description names the binding in the error.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.bn_main_header, "field 'mBanner'", Banner.class);
    target.mRecyclerFunc = Utils.findRequiredViewAsType(source, R.id.rv_main_func, "field 'mRecyclerFunc'", RecyclerView.class);
    target.mTextNewsListTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_news_list_title, "field 'mTextNewsListTitle'", TextView.class);
    target.mTextSingleNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_single_news_title, "field 'mTextSingleNewsTitle'", TextView.class);
    target.mLinearFullContent = Utils.findRequiredViewAsType(source, R.id.ll_main_full_content, "field 'mLinearFullContent'", AutoLinearLayout.class);
    target.mLinearNewsContent = Utils.findRequiredViewAsType(source, R.id.ll_main_demand_content, "field 'mLinearNewsContent'", AutoLinearLayout.class);
    // This view is both a field and a click target, so it is found once, cast to the field's type
    // and the same reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_main_index_news_simple, "field 'mLinearSimpleNewsRoot' and method 'onShowAllNews'");
    target.mLinearSimpleNewsRoot = Utils.castView(view, R.id.ll_main_index_news_simple, "field 'mLinearSimpleNewsRoot'", AutoLinearLayout.class);
    view2131296637 = view;
    // A debouncing listener ignores a click that comes while an earlier one is still pending, so a
    // fast double tap calls onShowAllNews only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAllNews(p0);
      }
    });
    target.mTextNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_main_index_news_content, "field 'mTextNewsContent'", TextView.class);
    target.mTextSingleNews = Utils.findRequiredViewAsType(source, R.id.tv_single_news_content, "field 'mTextSingleNews'", LooperTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_main_index_refresh, "field 'mRefreshLayout'", ViewPagerSwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_main_index_root, "field 'mScrollView'", NestedScrollView.class);
    target.mRecyclerNews = Utils.findRequiredViewAsType(source, R.id.rv_main_news, "field 'mRecyclerNews'", RecyclerView.class);
    target.flMainIndexRoot = Utils.findRequiredViewAsType(source, R.id.fl_main_index_root, "field 'flMainIndexRoot'", AutoFrameLayout.class);
    target.mImgToolFilter = Utils.findRequiredViewAsType(source, R.id.iv_main_tool_filter, "field 'mImgToolFilter'", TextView.class);
    target.mImgToolExport = Utils.findRequiredViewAsType(source, R.id.iv_main_tool_export, "field 'mImgToolExport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_tool_search, "field 'mImgToolSearch' and method 'onSearchClick'");
    target.mImgToolSearch = Utils.castView(view, R.id.iv_main_tool_search, "field 'mImgToolSearch'", TextView.class);
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_tool_scan, "field 'mImgToolScan' and method 'onScanClick'");
    target.mImgToolScan = Utils.castView(view, R.id.iv_main_tool_scan, "field 'mImgToolScan'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick(p0);
      }
    });
    target.mFrameToolFilterRoot = Utils.findRequiredViewAsType(source, R.id.fl_main_tool_filter_root, "field 'mFrameToolFilterRoot'", AutoFrameLayout.class);
    target.mTextExhibitionName = Utils.findRequiredViewAsType(source, R.id.tv_main_tool_tips, "field 'mTextExhibitionName'", TextView.class);
    // This view has no field on the fragment; only its click is bound, so the saved reference is
    // the only one kept to clear it later.
    view = Utils.findRequiredView(source, R.id.iv_main_index_require, "method 'onPublishRequire'");
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishRequire(p0);
      }
    });

    // The strings come from the resources of source's context, so they follow that context's
    // configuration when bound.
    Resources res = source.getContext().getResources();
    target.mNoneNetWorkStr = res.getString(R.string.toast_nouse);
    target.mNetWorkUnused = res.getString(R.string.toast_none_netword_has_cache);
  }

  /**
   * Subclasses that override unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the exception above
    // instead of clearing again.
    this.target = null;

    // Nulling every bound field leaves the fragment holding no views after unbind.
    target.mBanner = null;
    target.mRecyclerFunc = null;
    target.mTextNewsListTitle = null;
    target.mTextSingleNewsTitle = null;
    target.mLinearFullContent = null;
    target.mLinearNewsContent = null;
    target.mLinearSimpleNewsRoot = null;
    target.mTextNewsContent = null;
    target.mTextSingleNews = null;
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mRecyclerNews = null;
    target.flMainIndexRoot = null;
    target.mImgToolFilter = null;
    target.mImgToolExport = null;
    target.mImgToolSearch = null;
    target.mImgToolScan = null;
    target.mFrameToolFilterRoot = null;
    target.mTextExhibitionName = null;

    // Each listener captured the fragment, so leaving them on the views would keep the fragment
    // reachable through its old views.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
