/*
 * Binds SearchResultActivity's three view fields and three click targets from a root view, and
 * releases them in unbind. The constructor looks up each view by id, assigns the fields, and keeps
 * every clickable view here so unbind can later detach its listener. Every listener forwards to
 * the activity's single onClick. unbind may run only once; a second call throws.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchResultActivity_ViewBinding implements Unbinder {
  public SearchResultActivity target;

  public View viewTvSearch;

  public View viewTvCancel;

  public View viewCardview;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // This convenience form searches the activity's whole window, so the content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview, "method 'onClick'");
    viewCardview = view;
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
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind sees null and throws instead of touching views
    // already released.
    this.target = null;

    target.tvTitle = null;
    target.tabRank = null;
    target.vpRank = null;

    // Listeners are removed so the views no longer hold the activity through their anonymous click
    // handlers.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewCardview.setOnClickListener(null);
    viewCardview = null;
  }
}
