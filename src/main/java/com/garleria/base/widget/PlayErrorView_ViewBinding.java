/*
 * Wires a PlayErrorView's three buttons to its fields and to its single onClick handler, and
 * undoes both on unbind. Each button is found once, cast into its field and kept in a view field
 * here. It also gets a debouncing click listener that forwards the clicked view, so onClick tells
 * the buttons apart by id. unbind works once: it nulls the target's fields and detaches the
 * listeners.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayErrorView_ViewBinding implements Unbinder {
  public PlayErrorView target;

  /**
   * These three view fields exist so unbind can remove the listeners it set; they are separate
   * from the target's own fields.
   */
  public View viewChangeSource;

  public View viewRetry;

  public View viewReportError;

  @UiThread
  public PlayErrorView_ViewBinding(PlayErrorView target) {
    this(target, target);
  }

  @UiThread
  public PlayErrorView_ViewBinding(final PlayErrorView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_change_source, "field 'tvChangeSource' and method 'onClick'");
    target.tvChangeSource = Utils.castView(view, R.id.tv_change_source, "field 'tvChangeSource'", TextView.class);
    viewChangeSource = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs. A fast
    // double tap therefore does not open two source dialogs or send two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_error, "field 'tvReportError' and method 'onClick'");
    target.tvReportError = Utils.castView(view, R.id.tv_report_error, "field 'tvReportError'", TextView.class);
    viewReportError = view;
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
    PlayErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeSource = null;
    target.tvRetry = null;
    target.tvReportError = null;

    viewChangeSource.setOnClickListener(null);
    viewChangeSource = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewReportError.setOnClickListener(null);
    viewReportError = null;
  }
}
