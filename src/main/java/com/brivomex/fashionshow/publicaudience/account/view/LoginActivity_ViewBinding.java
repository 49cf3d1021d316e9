/*
 * Connects LoginActivity's annotated fields and handlers to its layout. Each required view is
 * looked up by id under a root view and cast to the field's type. Its focus listener, text watcher
 * or click listener is then attached, each forwarding to the matching activity method. Views with
 * listeners are kept, along with their watchers, so that unbind can detach them. unbind also sets
 * every bound field to null, and a second call throws.
 */
package com.brivomex.fashionshow.publicaudience.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.widget.ErrorHintView;
import com.brivomex.fashionshow.publicaudience.widget.IconFontTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * View and watcher fields are kept only so that unbind can detach the listeners.
   */
  private View view2131296422;

  private TextWatcher view2131296422TextWatcher;

  private View view2131296421;

  private TextWatcher view2131296421TextWatcher;

  private View view2131296345;

  private View view2131296337;

  private View view2131296572;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found. The description string names the field and
    // methods for that error message.
    view = Utils.findRequiredView(source, R.id.edit_phonenum, "field 'editPhonenum', method 'editmobileFocusChange', and method 'afterTextChangedForPhoneNum'");
    target.editPhonenum = Utils.castView(view, R.id.edit_phonenum, "field 'editPhonenum'", EditText.class);
    view2131296422 = view;
    // Forwards focus changes to editmobileFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.editmobileFocusChange(p0, p1);
      }
    });
    // Only afterTextChanged forwards; the other two callbacks do nothing.
    view2131296422TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedForPhoneNum(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296422TextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'editCode' and method 'afterTextChangedForVerifyCode'");
    target.editCode = Utils.castView(view, R.id.edit_code, "field 'editCode'", EditText.class);
    view2131296421 = view;
    view2131296421TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedForVerifyCode(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296421TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296345 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no listeners, so they are only looked up, cast and assigned.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", AutoLinearLayout.class);
    target.etGraphicsVerify = Utils.findRequiredViewAsType(source, R.id.et_graphics_verify, "field 'etGraphicsVerify'", EditText.class);
    target.ivGraphicsVerify = Utils.findRequiredViewAsType(source, R.id.iv_graphics_verify, "field 'ivGraphicsVerify'", ImageView.class);
    target.error_hint = Utils.findRequiredViewAsType(source, R.id.error_hint, "field 'error_hint'", ErrorHintView.class);
    target.autoFrameLayout = Utils.findRequiredViewAsType(source, R.id.autoFrameLayout, "field 'autoFrameLayout'", AutoRelativeLayout.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    // The refresh icon shares onViewClicked with the two buttons; the handler tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_reset, "field 'mTextVerifyImgRefresh' and method 'onViewClicked'");
    target.mTextVerifyImgRefresh = Utils.castView(view, R.id.iv_reset, "field 'mTextVerifyImgRefresh'", IconFontTextView.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.cb_terms, "field 'cbTerms'", CheckBox.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any second call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity no longer holds its views.
    target.editPhonenum = null;
    target.editCode = null;
    target.btnNext = null;
    target.btnCode = null;
    target.layout = null;
    target.etGraphicsVerify = null;
    target.ivGraphicsVerify = null;
    target.error_hint = null;
    target.autoFrameLayout = null;
    target.tvRegister = null;
    target.mTextVerifyImgRefresh = null;
    target.cbTerms = null;
    target.tvTerms = null;

    // Listeners are detached, so these views stop calling into the activity. Then the references
    // are dropped.
    view2131296422.setOnFocusChangeListener(null);
    ((TextView) view2131296422).removeTextChangedListener(view2131296422TextWatcher);
    view2131296422TextWatcher = null;
    view2131296422 = null;
    ((TextView) view2131296421).removeTextChangedListener(view2131296421TextWatcher);
    view2131296421TextWatcher = null;
    view2131296421 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
  }
}
