/*
 * Connects MainFragment to its inflated layout and undoes the connection in unbind. The
 * constructor looks up the three required views the fragment stores and wires three clickable
 * views to its onClick. It must run on the UI thread before the fragment uses its view fields, and
 * unbind may run only once per instance.
 */
package com.garleria.base.ui.hanju.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  public View viewLlSearchContainer;

  public View viewIconDownload;

  public View viewIconHistory;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found in source, so the layout must contain every
    // bound id.
    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
    view = Utils.findRequiredView(source, R.id.ll_search_container, "method 'onClick'");
    viewLlSearchContainer = view;
    // DebouncingOnClickListener forwards the raw view, so MainFragment.onClick tells the three
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_download, "method 'onClick'");
    viewIconDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_history, "method 'onClick'");
    viewIconHistory = view;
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
    MainFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRank = null;
    target.vpRank = null;
    target.statusChildBar = null;

    // Listeners are removed so these views no longer reach the fragment through them.
    viewLlSearchContainer.setOnClickListener(null);
    viewLlSearchContainer = null;
    viewIconDownload.setOnClickListener(null);
    viewIconDownload = null;
    viewIconHistory.setOnClickListener(null);
    viewIconHistory = null;
  }
}
