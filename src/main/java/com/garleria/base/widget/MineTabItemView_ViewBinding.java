/*
 * Fills MineTabItemView's icon and label fields by id from a view tree, and sets them back to null
 * when unbound.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.Utils;

public class MineTabItemView_ViewBinding implements Unbinder {
  public MineTabItemView target;

  @UiThread
  public MineTabItemView_ViewBinding(MineTabItemView target) {
    // With one argument, the target view itself is used as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public MineTabItemView_ViewBinding(MineTabItemView target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabItemView target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvText = null;
  }
}
