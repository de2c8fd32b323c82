/*
 * Butter Knife binding for PlayLocalActivity. It looks up R.id.hd_player under the given root and
 * assigns it to hdPlayer; the one-argument constructor uses the window's decor view as that root.
 */
package com.garleria.base.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.widget.HDPlayer;

import butterknife.internal.Utils;

public class PlayLocalActivity_ViewBinding implements Unbinder {
  public PlayLocalActivity target;

  @UiThread
  public PlayLocalActivity_ViewBinding(PlayLocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayLocalActivity_ViewBinding(PlayLocalActivity target, View source) {
    this.target = target;

    target.hdPlayer = Utils.findRequiredViewAsType(source, R.id.hd_player, "field 'hdPlayer'", HDPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayLocalActivity target = this.target;
    // A second unbind() throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hdPlayer = null;
  }
}
