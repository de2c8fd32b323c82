/*
 * Butter Knife binding for RegisterActivity. It assigns the tab indicator, the three input fields,
 * the protocol view and the get-code label from the root view. It wires both the get-code and
 * register views to the activity's single onClick method. unbind() nulls the activity's fields,
 * detaches both listeners and throws if called twice.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.widget.ProtocolView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  /**
   * Kept so that unbind() can remove the listener even after target.tvGetCode has been set to
   * null.
   */
  public View viewTvGetCode;

  public View viewTvRegister;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tabRegister = Utils.findRequiredViewAsType(source, R.id.tab_register, "field 'tabRegister'", ScrollIndicatorView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.protocolView = Utils.findRequiredViewAsType(source, R.id.ProtocolView, "field 'protocolView'", ProtocolView.class);
    // This view serves both as the tvGetCode field, cast to TextView, and as a click source, so a
    // single lookup feeds both.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The register view only needs a click listener, so it is looked up as a plain View and not
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    viewTvRegister = view;
    // Both listeners call the same target.onClick, which tells the two views apart by id.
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail at the null check above.
    this.target = null;

    target.tabRegister = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.protocolView = null;
    target.tvGetCode = null;

    // Both listeners are detached so the views no longer hold the anonymous classes that reference
    // the activity.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
  }
}
