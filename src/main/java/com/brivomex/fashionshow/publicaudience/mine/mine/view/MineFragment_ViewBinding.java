/*
 * Connects MineFragment's view fields and click methods to the views in its inflated layout. The
 * constructor looks up each view by id, assigns it to the matching field, and attaches a
 * debouncing click listener that forwards taps to the fragment. Five ids share onViewClicked,
 * while the call, scan, settings and QR views each have their own method. unbind reverses all of
 * this exactly once: it nulls the fragment's fields and detaches every listener.
 */
package com.brivomex.fashionshow.publicaudience.mine.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners later.
   */
  private View avatarView;
  private View perfectView;
  private View collectionView;
  private View footprintView;
  private View friendsView;
  private View callView;
  private View scanView;
  private View settingView;
  private View qrCodeView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is missing from the layout or the view has a different
    // type.
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineGrade = Utils.findRequiredViewAsType(source, R.id.tv_mine_grade, "field 'tvMineGrade'", TextView.class);
    target.tvMineCompany = Utils.findRequiredViewAsType(source, R.id.tv_mine_company, "field 'tvMineCompany'", TextView.class);
    // The avatar is bound both as a field and as a click source, so it is found first and then
    // cast to its field type.
    view = Utils.findRequiredView(source, R.id.iv_mine_avatar, "field 'ivMineAvatar' and method 'onViewClicked'");
    target.ivMineAvatar = Utils.castView(view, R.id.iv_mine_avatar, "field 'ivMineAvatar'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_perfect, "field 'tvMinePerfect' and method 'onViewClicked'");
    target.tvMinePerfect = Utils.castView(view, R.id.tv_mine_perfect, "field 'tvMinePerfect'", TextView.class);
    perfectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collection, "field 'tvMineCollection' and method 'onViewClicked'");
    target.tvMineCollection = Utils.castView(view, R.id.tv_mine_collection, "field 'tvMineCollection'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_footprint, "field 'tvMineFootprint' and method 'onViewClicked'");
    target.tvMineFootprint = Utils.castView(view, R.id.tv_mine_footprint, "field 'tvMineFootprint'", TextView.class);
    footprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_friends, "field 'tvMineFriends' and method 'onViewClicked'");
    target.tvMineFriends = Utils.castView(view, R.id.tv_mine_friends, "field 'tvMineFriends'", TextView.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutManager = Utils.findRequiredViewAsType(source, R.id.layout_manager, "field 'layoutManager'", AutoLinearLayout.class);
    target.llMineRoot = Utils.findRequiredViewAsType(source, R.id.ll_mine_root, "field 'llMineRoot'", AutoLinearLayout.class);
    // The call entry serves as both the label field that initConfig writes and the button for
    // onCallDev.
    view = Utils.findRequiredView(source, R.id.mine_call, "field 'mTextServiceName' and method 'onCallDev'");
    target.mTextServiceName = Utils.castView(view, R.id.mine_call, "field 'mTextServiceName'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallDev(p0);
      }
    });
    // Scan, settings and QR code have click methods but no fields, so only their views are stored
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.mine_scan, "method 'onScanClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_qr_code, "method 'onQRCode'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQRCode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call on this binding hits the check above.
    this.target = null;

    // After this, the fragment's bound fields are null, so none of its methods may use them.
    target.tvMineName = null;
    target.tvMineGrade = null;
    target.tvMineCompany = null;
    target.ivMineAvatar = null;
    target.tvMinePerfect = null;
    target.tvMineCollection = null;
    target.tvMineFootprint = null;
    target.tvMineFriends = null;
    target.layoutManager = null;
    target.llMineRoot = null;
    target.mTextServiceName = null;

    // Detaching the listeners stops them from holding the fragment through its captured reference.
    avatarView.setOnClickListener(null);
    avatarView = null;
    perfectView.setOnClickListener(null);
    perfectView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    footprintView.setOnClickListener(null);
    footprintView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    callView.setOnClickListener(null);
    callView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
  }
}
