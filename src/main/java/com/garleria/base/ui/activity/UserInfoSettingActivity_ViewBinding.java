/*
 * Binds the three switch rows of UserInfoSettingActivity by id and clears them on unbind. Unlike
 * the profile binding it attaches no listeners; the activity wires the switches itself in
 * initViews.
 */
package com.garleria.base.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.widget.HorizontalItemView;

import butterknife.internal.Utils;

public class UserInfoSettingActivity_ViewBinding implements Unbinder {
  public UserInfoSettingActivity target;

  @UiThread
  public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity target) {
    // Searches the decor view, so the activity's content must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity target, View source) {
    this.target = target;

    target.openWatching = Utils.findRequiredViewAsType(source, R.id.open_watching, "field 'openWatching'", HorizontalItemView.class);
    target.openCollect = Utils.findRequiredViewAsType(source, R.id.open_collect, "field 'openCollect'", HorizontalItemView.class);
    target.openFilm = Utils.findRequiredViewAsType(source, R.id.open_film, "field 'openFilm'", HorizontalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoSettingActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openWatching = null;
    target.openCollect = null;
    target.openFilm = null;
  }
}
