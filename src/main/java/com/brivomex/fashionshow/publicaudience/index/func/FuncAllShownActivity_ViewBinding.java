/*
 * Points FuncAllShownActivity's mRecyclerView at the view with id index_func_rv_content, found
 * under the window's decor view or under a given root, and nulls it again on unbind. Unbind works
 * only once, because a second call throws.
 */
package com.brivomex.fashionshow.publicaudience.index.func;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;

public class FuncAllShownActivity_ViewBinding implements Unbinder {
  private FuncAllShownActivity target;

  @UiThread
  public FuncAllShownActivity_ViewBinding(FuncAllShownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuncAllShownActivity_ViewBinding(FuncAllShownActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or has the wrong type, and the quoted field name appears in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.index_func_rv_content, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuncAllShownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
