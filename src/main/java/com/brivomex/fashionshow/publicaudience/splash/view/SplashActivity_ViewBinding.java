/*
 * Binds the splash screen's root layout, ad view, content image and reload button to the
 * activity's fields and routes debounced reload clicks to onClickReload. unbind resets those
 * fields, removes the listener and throws if called twice.
 */
package com.brivomex.fashionshow.publicaudience.splash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.widget.AdView;
import com.zhy.autolayout.AutoFrameLayout;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's button field is nulled.
   */
  private View viewBtnSplashReload;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mViewRoot = Utils.findRequiredViewAsType(source, R.id.view, "field 'mViewRoot'", AutoFrameLayout.class);
    target.mImageAd = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad, "field 'mImageAd'", AdView.class);
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.iv_splash_content, "field 'mImageContent'", ImageView.class);
    // Lookup and cast are split here so the found view can also receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_splash_reload, "field 'mBtnReload' and method 'onClickReload'");
    target.mBtnReload = Utils.castView(view, R.id.btn_splash_reload, "field 'mBtnReload'", Button.class);
    viewBtnSplashReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws rather than detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRoot = null;
    target.mImageAd = null;
    target.mImageContent = null;
    target.mBtnReload = null;

    // Detached through the kept reference, because mBtnReload was nulled just above.
    viewBtnSplashReload.setOnClickListener(null);
    viewBtnSplashReload = null;
  }
}
