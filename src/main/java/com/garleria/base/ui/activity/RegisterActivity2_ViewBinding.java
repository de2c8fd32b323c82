/*
 * Butter Knife binding for RegisterActivity2. It finds the five required fields under the root
 * view and assigns them, and it wires the register button to the activity's onClick. The
 * one-argument constructor uses the decor view as the root. unbind() clears every field and
 * detaches the click listener, and it throws if it has already been called.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity2_ViewBinding implements Unbinder {
  public RegisterActivity2 target;

  /**
   * The button is kept here because the activity has no field for it, and unbind() needs it to
   * remove the listener.
   */
  public View viewTvRegister;

  @UiThread
  public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_verify = Utils.findRequiredViewAsType(source, R.id.et_pwd_verify, "field 'et_pwd_verify'", EditText.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The register button is looked up only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    viewTvRegister = view;
    // The debouncing listener forwards each accepted click to target.onClick with the clicked
    // view, which then switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity2 target = this.target;
    // A second unbind() throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.et_pwd = null;
    target.et_pwd_verify = null;
    target.et_invite_code = null;
    target.tvTitle = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
  }
}
