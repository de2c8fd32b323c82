/*
 * Binds SettingActivity's four switches and three text views, and attaches listeners to three
 * click targets, all found by id in a root view. tv_login_out is both a field and a click target.
 * ll_clear_cache and tv_clear_download are click-only and are kept only here. Every listener
 * forwards to the activity's onClick. unbind clears the fields and detaches the listeners, and it
 * may be called only once.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View viewTvLoginOut;

  public View viewLlClearCache;

  public View viewTvClearDownload;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the activity's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the field name in the
    // message.
    target.sb_Hide = Utils.findRequiredViewAsType(source, R.id.sb_hide, "field 'sb_Hide'", SwitchButton.class);
    target.sbPlay = Utils.findRequiredViewAsType(source, R.id.sb_play, "field 'sbPlay'", SwitchButton.class);
    target.sbCache = Utils.findRequiredViewAsType(source, R.id.sb_cache, "field 'sbCache'", SwitchButton.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'onClick'");
    // Stored in the field and also kept in viewTvLoginOut, so unbind clears both the field and its
    // listener.
    target.tv_login_out = Utils.castView(view, R.id.tv_login_out, "field 'tv_login_out'", TextView.class);
    viewTvLoginOut = view;
    // The debouncing listener filters out rapid repeat clicks before onClick, which tells the
    // three targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbAutoNext = Utils.findRequiredViewAsType(source, R.id.sb_auto_next, "field 'sbAutoNext'", SwitchButton.class);
    // No activity field receives this view; the reference kept here exists only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    viewLlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_download, "method 'onClick'");
    viewTvClearDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops holding views after unbind. The listeners are
    // removed next, so the views stop pointing back at the activity.
    target.sb_Hide = null;
    target.sbPlay = null;
    target.sbCache = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.tv_login_out = null;
    target.sbAutoNext = null;

    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewLlClearCache.setOnClickListener(null);
    viewLlClearCache = null;
    viewTvClearDownload.setOnClickListener(null);
    viewTvClearDownload = null;
  }
}
