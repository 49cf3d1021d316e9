/*
 * Connects SettingActivity to its layout. The constructor looks up five display views and stores
 * them in the activity's fields. It then finds seven clickable rows and gives each a listener that
 * passes the clicked view to onViewClicked, where the row id picks the action. Each row is also
 * kept in its own field so that unbind can detach the listener and drop the reference. unbind also
 * nulls the activity's view fields and may run only once.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;

/**
 * @breif 设置页面
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of the seven View fields holds one clickable row so that unbind can remove its listener;
   * the constructor decides which row each field holds.
   */
  private View view2131296606;

  private View view2131296604;

  private View view2131296602;

  private View view2131296601;

  private View view2131296605;

  private View view2131296603;

  private View view2131296607;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // When only the activity is given, the window's decor view is the root searched for every
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local variable is reused for each row, while the stored fields keep each reference.
    View view;
    // findRequiredViewAsType both finds and casts the view, and the string describes the field for
    // the error raised when the lookup fails.
    target.ivSettingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_setting_avatar, "field 'ivSettingAvatar'", ImageView.class);
    target.tvSettingName = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'tvSettingName'", TextView.class);
    target.tvSettingGrade = Utils.findRequiredViewAsType(source, R.id.tv_setting_grade, "field 'tvSettingGrade'", TextView.class);
    target.tvSettingCompany = Utils.findRequiredViewAsType(source, R.id.tv_setting_company, "field 'tvSettingCompany'", TextView.class);
    target.tvCaching = Utils.findRequiredViewAsType(source, R.id.tv_caching, "field 'tvCaching'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_info, "method 'onViewClicked'");
    view2131296606 = view;
    // The listener passes the clicked view p0 on, so onViewClicked can switch on its id; all seven
    // rows follow this pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_demand, "method 'onViewClicked'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_card, "method 'onViewClicked'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_about, "method 'onViewClicked'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_feedback, "method 'onViewClicked'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_delete, "method 'onViewClicked'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_terms, "method 'onViewClicked'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so that it keeps no references to the views after
    // unbind.
    target.ivSettingAvatar = null;
    target.tvSettingName = null;
    target.tvSettingGrade = null;
    target.tvSettingCompany = null;
    target.tvCaching = null;

    // Each row's listener is removed before the reference is dropped, so the rows stop calling
    // into the activity.
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
