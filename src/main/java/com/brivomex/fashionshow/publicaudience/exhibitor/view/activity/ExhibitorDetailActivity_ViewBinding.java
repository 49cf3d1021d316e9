/*
 * Fills an ExhibitorDetailActivity's web view, root layout and three bottom text views from a view
 * tree, and sends each text view's clicks to the matching handler (onIM, onInvite,
 * onExhibitorCircle). It also sets the activity's title string from resources. The constructor
 * must run on the UI thread once the layout holding these ids is in place. unbind clears the
 * fields and listeners and may be called only once.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ExhibitorDetailActivity_ViewBinding implements Unbinder {
  private ExhibitorDetailActivity target;

  private View view2131296957;

  private View view2131296958;

  private View view2131296956;

  @UiThread
  public ExhibitorDetailActivity_ViewBinding(ExhibitorDetailActivity target) {
    // Searching the window's decor view means setContentView must already have run, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExhibitorDetailActivity_ViewBinding(final ExhibitorDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_bottom_im, "field 'mTextIM' and method 'onIM'");
    target.mTextIM = Utils.castView(view, R.id.tv_bottom_im, "field 'mTextIM'", TextView.class);
    // The view is kept so unbind can later remove the listener it gets here.
    view2131296957 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_invite, "field 'mTextInvite' and method 'onInvite'");
    target.mTextInvite = Utils.castView(view, R.id.tv_bottom_invite, "field 'mTextInvite'", TextView.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvite(p0);
      }
    });
    target.exhibitorDetailRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_root, "field 'exhibitorDetailRoot'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_exhibitor_circle, "field 'mTextExhibitorCircle' and method 'onExhibitorCircle'");
    target.mTextExhibitorCircle = Utils.castView(view, R.id.tv_bottom_exhibitor_circle, "field 'mTextExhibitorCircle'", TextView.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExhibitorCircle(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();

    // The title comes from the source view's context resources, so it follows the current locale
    // and configuration.
    target.mTitleName = res.getString(R.string.title_exhibitor_detail);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitorDetailActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTextIM = null;
    target.mTextInvite = null;
    target.exhibitorDetailRoot = null;
    target.mTextExhibitorCircle = null;

    // Clearing listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
  }
}
