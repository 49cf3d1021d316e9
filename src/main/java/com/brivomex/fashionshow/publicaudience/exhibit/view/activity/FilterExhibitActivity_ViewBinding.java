/*
 * Fills FilterExhibitActivity's fields from its window: the RecyclerView rv_exhibit_content, which
 * must exist or findRequiredViewAsType throws, and the exhibit_count_tips text read from
 * resources. unbind() clears only the list field, since the string holds no view, and may run
 * once.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brivomex.fashionshow.publicaudience.R;

/**
 * Binds the exhibit result list and its count format; unbind() drops the list.
 */
public class FilterExhibitActivity_ViewBinding implements Unbinder {
  private FilterExhibitActivity target;


  @UiThread
  public FilterExhibitActivity_ViewBinding(FilterExhibitActivity target) {
    // The one-argument form searches the activity's decor view, so it only finds the list after
    // setContentView has put the layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterExhibitActivity_ViewBinding(final FilterExhibitActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exhibit_content, "field 'mRecyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mExhibitCountTips = res.getString(R.string.exhibit_count_tips);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterExhibitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
