/*
 * Finds eight view fields by id in the window's decor view. It also routes clicks on the search
 * button and the change button to the activity's onClick. References to these two clickable views
 * are kept so unbind can detach their listeners after nulling the fields. Lookups fail on a
 * missing or mistyped view, and a second unbind throws.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.garleria.base.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View viewTvSearch;

  public View viewTvChange;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayoutCompat.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_container_history, "field 'flHistory'", FlexboxLayout.class);
    target.flHotSearch = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flHotSearch'", FlexboxLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener; castView checks the type.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvKeyword = Utils.findRequiredViewAsType(source, R.id.rv_keyword, "field 'rvKeyword'", RecyclerView.class);
    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    // The change button has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
    viewTvChange = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail instead of clearing twice.
    this.target = null;

    target.ll_history = null;
    target.flHistory = null;
    target.flHotSearch = null;
    target.etContent = null;
    target.tvSearch = null;
    target.rvKeyword = null;
    target.tabRank = null;
    target.vpRank = null;

    // Detaching listeners stops the views from keeping references to the activity through the
    // click callbacks.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
  }
}
