/*
 * Finds the tab indicator and the pager by id in the window's decor view and stores them in the
 * activity's fields. unbind nulls both fields, and a second unbind throws.
 */
package com.garleria.base.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class ScheduleNewActivity_ViewBinding implements Unbinder {
  public ScheduleNewActivity target;

  @UiThread
  public ScheduleNewActivity_ViewBinding(ScheduleNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleNewActivity_ViewBinding(ScheduleNewActivity target, View source) {
    this.target = target;

    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields turns any later unbind into an IllegalStateException.
    this.target = null;

    target.tabRank = null;
    target.vpRank = null;
  }
}
