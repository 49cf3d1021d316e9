/*
 * Connects MyCardActivity to its layout. It looks up the iv_card image, stores it in the
 * activity's ivCard field and routes clicks on it to onViewClicked; unbind undoes both.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting.mycard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;

/**
 * @brief 我的名片
 */
public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131296533;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    // When only the activity is given, the window's decor view is the root searched for iv_card.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", ImageView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCard = null;

    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
