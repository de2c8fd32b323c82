/*
 * Binds PlayActivity's five annotated view fields by looking up each id in a source view and
 * casting it to the field's type, and unbind sets them back to null. The one-argument constructor
 * searches the window's decor view, so the layout must already be set. findRequiredViewAsType
 * throws when a view is missing or has another type.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.widget.HDPlayer;
import com.garleria.library.ViewSwitcher;

import butterknife.internal.Utils;

public class PlayActivity_ViewBinding implements Unbinder {
  public PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlPlaceholder = Utils.findRequiredViewAsType(source, R.id.rl_placeholder, "field 'rlPlaceholder'", RelativeLayout.class);
    target.vsPlay = Utils.findRequiredViewAsType(source, R.id.vs_play, "field 'vsPlay'", ViewSwitcher.class);
    target.hdPlayer = Utils.findRequiredViewAsType(source, R.id.hd_player, "field 'hdPlayer'", HDPlayer.class);
  }

  /**
   * A second call throws, because target is cleared on the first call. The fields are nulled so
   * the activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoBg = null;
    target.ivVideo = null;
    target.rlPlaceholder = null;
    target.vsPlay = null;
    target.hdPlayer = null;
  }
}
