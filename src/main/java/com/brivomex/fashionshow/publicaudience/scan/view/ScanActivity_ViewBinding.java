/*
 * Connects ScanActivity's annotated fields and handlers to its layout. The constructor finds each
 * required view by id, casts it to the field's type, stores it on the activity, attaches the click
 * and checked-change listeners for the mask, the continuous-scan box and the back button, and
 * resolves the toolbar color. The activity keeps the returned Unbinder and calls unbind during
 * release. unbind then clears every field and listener set here and may run only once.
 */
package com.brivomex.fashionshow.publicaudience.scan.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.brivomex.fashionshow.publicaudience.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses this field to detect a second call.
   */
  private ScanActivity target;

  /**
   * Views that received listeners, kept so unbind can detach them after the activity fields are
   * cleared.
   */
  private View maskLayoutView;
  private View cbIsAlwayScanView;
  private View backView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is missing or has the wrong type. The quoted text
    // names the field that failed in that error.
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
    target.mRecordRecyclerview = Utils.findRequiredViewAsType(source, R.id.jilu_recyclerview, "field 'mRecordRecyclerview'", RecyclerView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mask_layout, "field 'maskLayout' and method 'setMaskLayout'");
    target.maskLayout = Utils.castView(view, R.id.mask_layout, "field 'maskLayout'", LinearLayout.class);
    maskLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being dispatched, so the mask handler does not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMaskLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_isAlwayScan, "field 'cbIsAlwayScan' and method 'setCbIsAlwayScan'");
    target.cbIsAlwayScan = Utils.castView(view, R.id.cb_isAlwayScan, "field 'cbIsAlwayScan'", CheckBox.class);
    cbIsAlwayScanView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setCbIsAlwayScan(p0, p1);
      }
    });
    target.layout_jilu = Utils.findRequiredViewAsType(source, R.id.jilu_layout, "field 'layout_jilu'", LinearLayout.class);
    target.tvHintSs = Utils.findRequiredViewAsType(source, R.id.tv_hint_ss, "field 'tvHintSs'", TextView.class);
    target.tvHintRp = Utils.findRequiredViewAsType(source, R.id.tv_hint_rp, "field 'tvHintRp'", TextView.class);
    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_scan_title_rootF, "field 'mTitleRoot'", AutoRelativeLayout.class);
    // The back button is bound only for its click handler and is not stored on any activity field.
    view = Utils.findRequiredView(source, R.id.iv_scan_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    Context context = source.getContext();
    // Fills the color field that ScanActivity.initToolbarAndColor passes to initThemeColor.
    target.mToolbarColor = ContextCompat.getColor(context, R.color.scan_bg_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind fails fast here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxingview = null;
    target.mRecordRecyclerview = null;
    target.textView2 = null;
    target.maskLayout = null;
    target.cbIsAlwayScan = null;
    target.layout_jilu = null;
    target.tvHintSs = null;
    target.tvHintRp = null;
    target.mTitleRoot = null;

    // Removing the listeners stops a late click or check from calling the activity after its
    // fields have been set to null.
    maskLayoutView.setOnClickListener(null);
    maskLayoutView = null;
    ((CompoundButton) cbIsAlwayScanView).setOnCheckedChangeListener(null);
    cbIsAlwayScanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
