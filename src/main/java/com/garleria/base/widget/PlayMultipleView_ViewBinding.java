/*
 * Binds the container of a PlayMultipleView's speed labels into llContainer and clears it on
 * unbind, which works only once per binding.
 */
package com.garleria.base.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.Utils;

public class PlayMultipleView_ViewBinding implements Unbinder {
  public PlayMultipleView target;

  @UiThread
  public PlayMultipleView_ViewBinding(PlayMultipleView target) {
    this(target, target);
  }

  @UiThread
  public PlayMultipleView_ViewBinding(PlayMultipleView target, View source) {
    this.target = target;

    // Throws if ll_container is absent under source or is not a LinearLayoutCompat.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMultipleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
