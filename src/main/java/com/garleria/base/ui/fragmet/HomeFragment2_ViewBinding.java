/*
 * Connects a HomeFragment2 to its layout. The constructor stores the main list and the status
 * spacer on the fragment. It also gives the search container, schedule icon and history icon
 * debouncing click listeners that all call the fragment's onClick, which tells the views apart by
 * id. Each clickable view is kept in a field so that unbind can detach its listener after the
 * fragment's references are cleared. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment2_ViewBinding implements Unbinder {
  public HomeFragment2 target;

  public View viewLlSearchContainer;

  public View viewIconPaiqi;

  public View viewIconHistory;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
    target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
    // One local is reused for the three click lookups; each lookup's description names the onClick
    // method it serves.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search_container, "method 'onClick'");
    viewLlSearchContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_paiqi, "method 'onClick'");
    viewIconPaiqi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_history, "method 'onClick'");
    viewIconHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.mRvList = null;
    target.statusChildBar = null;

    viewLlSearchContainer.setOnClickListener(null);
    viewLlSearchContainer = null;
    viewIconPaiqi.setOnClickListener(null);
    viewIconPaiqi = null;
    viewIconHistory.setOnClickListener(null);
    viewIconHistory = null;
  }
}
