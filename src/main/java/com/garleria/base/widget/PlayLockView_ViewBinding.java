/*
 * Binds a PlayLockView's lock icon into ivLock and routes its clicks through a debouncing listener
 * to onClick. unbind works once: it clears the field and removes the listener.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayLockView_ViewBinding implements Unbinder {
  public PlayLockView target;

  /**
   * Kept so unbind can detach the listener after target.ivLock has been nulled.
   */
  public View viewIvLock;

  @UiThread
  public PlayLockView_ViewBinding(PlayLockView target) {
    this(target, target);
  }

  @UiThread
  public PlayLockView_ViewBinding(final PlayLockView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onClick'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    viewIvLock = view;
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
    PlayLockView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLock = null;

    viewIvLock.setOnClickListener(null);
    viewIvLock = null;
  }
}
