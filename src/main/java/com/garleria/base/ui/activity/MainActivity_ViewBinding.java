/*
 * Butter Knife binding for MainActivity's history banner. The constructor finds ll_history and
 * tv_title and stores them in the activity. It also gives iv_main_close and tv_continue debouncing
 * click listeners that forward to MainActivity.onClick. It keeps those two clickable views so that
 * unbind can remove their listeners. unbind then nulls the activity fields and its own references,
 * and throws if called twice.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the history banner of MainActivity and routes its two clicks to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Held only so unbind can detach the listener set on this view; viewContinue has the same role.
   */
  public View viewMainClose;

  public View viewContinue;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayoutCompat.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_close, "method 'onClick'");
    viewMainClose = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views forward to the same onClick, which receives the clicked view as p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
    viewContinue = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHistory = null;
    target.tvTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    viewMainClose.setOnClickListener(null);
    viewMainClose = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
