/*
 * Binds the views of a user-profile screen to fields of a UserInfoActivity, wires its click
 * targets, and undoes both on unbind. The constructor looks up each view by id under a root view
 * and assigns it to the activity's field. For the six clickable views it attaches a debouncing
 * listener that forwards to the activity's single onClick(View), which must tell the views apart
 * by id. Those six views are also kept in this object's fields so unbind can detach their
 * listeners. unbind works once; afterwards the activity's bound fields are null.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  public UserInfoActivity target;

  /**
   * Clickable views are kept here only so unbind can later remove their listeners.
   */
  public View viewIvUserinfoBack;

  public View viewIvSettings;

  public View viewTvUserinfoBtn;

  public View viewTvAttention;

  public View viewLlFans;

  public View viewLlFollow;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing under source, and the AsType variants also throw when the view has another class, so
    // a layout mismatch shows up here rather than as a later null field.
    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", ScrollIndicatorView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.viewChildStatusBar = Utils.findRequiredView(source, R.id.view_child_status_bar, "field 'viewChildStatusBar'");
    // Clickable views are fetched once as a plain View and cast separately for the typed field,
    // and that same instance receives the listener; DebouncingOnClickListener drops repeated taps
    // until the main thread has run after the first one.
    view = Utils.findRequiredView(source, R.id.iv_userinfo_back, "field 'ivUserinfoBack' and method 'onClick'");
    target.ivUserinfoBack = Utils.castView(view, R.id.iv_userinfo_back, "field 'ivUserinfoBack'", ImageView.class);
    viewIvUserinfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onClick'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    viewIvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'ivAvatar2'", ImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_userinfo_btn, "field 'tvUserinfoBtn' and method 'onClick'");
    target.tvUserinfoBtn = Utils.castView(view, R.id.tv_userinfo_btn, "field 'tvUserinfoBtn'", TextView.class);
    viewTvUserinfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    viewTvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTabContainer = Utils.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'llTabContainer'", LinearLayoutCompat.class);
    // The llMyActionBar field is filled from the ll_header id, not from an id of the same name.
    target.llMyActionBar = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llMyActionBar'", LinearLayoutCompat.class);
    // The fans and follow rows have no field in the activity; they are bound only as click targets
    // routed to onClick.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
    viewLlFollow = view;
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
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.vpHome = null;
    target.viewChildStatusBar = null;
    target.ivUserinfoBack = null;
    target.ivSettings = null;
    target.ivAvatar = null;
    target.ivAvatar2 = null;
    target.tvFans = null;
    target.tvFollow = null;
    target.tvZanNum = null;
    target.tvUserinfoBtn = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvDesc = null;
    target.tvAttention = null;
    target.llTabContainer = null;
    target.llMyActionBar = null;

    // Removing the listeners stops these views from holding the anonymous classes that capture the
    // activity.
    viewIvUserinfoBack.setOnClickListener(null);
    viewIvUserinfoBack = null;
    viewIvSettings.setOnClickListener(null);
    viewIvSettings = null;
    viewTvUserinfoBtn.setOnClickListener(null);
    viewTvUserinfoBtn = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlFollow.setOnClickListener(null);
    viewLlFollow = null;
  }
}
