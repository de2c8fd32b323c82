/*
 * Binds PlayControlMoreView's fields to the views in its layout and routes clicks on eight of them
 * to its onClick. The constructor finds each required view by id and casts it to the field's type,
 * failing at once if one is missing or of the wrong type. The clickable views get
 * DebouncingOnClickListener wrappers, and their references are kept here so unbind can detach
 * them. unbind clears the target's fields and those listeners, and it can run only once.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayControlMoreView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  public PlayControlMoreView target;

  /**
   * Clickable views held only so unbind can remove their listeners; the four items are also target
   * fields, the four icon buttons are not.
   */
  public View itemCollectedView;

  public View itemSourceView;

  public View itemScreenView;

  public View itemCacheView;

  public View voiceLessView;

  public View voiceAddView;

  public View lightLessView;

  public View lightAddView;

  /**
   * Searches the target itself, which works once the layout has been inflated into it, as
   * initViews does before ButterKnife.bind.
   */
  @UiThread
  public PlayControlMoreView_ViewBinding(PlayControlMoreView target) {
    this(target, target);
  }

  @UiThread
  public PlayControlMoreView_ViewBinding(final PlayControlMoreView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from source, so a layout
    // missing one of these ids fails during binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.item_collected, "field 'itemCollected' and method 'onClick'");
    target.itemCollected = Utils.castView(view, R.id.item_collected, "field 'itemCollected'", MineTabItemView.class);
    itemCollectedView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bars and the container have no click handler, so they only get typed lookups.
    target.voiceProgress = Utils.findRequiredViewAsType(source, R.id.voice_progress, "field 'voiceProgress'", SeekBar.class);
    target.lightProgress = Utils.findRequiredViewAsType(source, R.id.light_progress, "field 'lightProgress'", SeekBar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.item_source, "field 'itemSource' and method 'onClick'");
    target.itemSource = Utils.castView(view, R.id.item_source, "field 'itemSource'", MineTabItemView.class);
    itemSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_screen, "field 'itemScreen' and method 'onClick'");
    target.itemScreen = Utils.castView(view, R.id.item_screen, "field 'itemScreen'", MineTabItemView.class);
    itemScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cache, "field 'itemCache' and method 'onClick'");
    target.itemCache = Utils.castView(view, R.id.item_cache, "field 'itemCache'", MineTabItemView.class);
    itemCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icon buttons are not stored on the target; only their click routing is bound.
    view = Utils.findRequiredView(source, R.id.iv_voice_less, "method 'onClick'");
    voiceLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_add, "method 'onClick'");
    voiceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_less, "method 'onClick'");
    lightLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_add, "method 'onClick'");
    lightAddView = view;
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
    PlayControlMoreView target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, PlayControlMoreView code that touches these fields sees null.
    target.itemCollected = null;
    target.voiceProgress = null;
    target.lightProgress = null;
    target.llContainer = null;
    target.itemSource = null;
    target.itemScreen = null;
    target.itemCache = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the target.
    itemCollectedView.setOnClickListener(null);
    itemCollectedView = null;
    itemSourceView.setOnClickListener(null);
    itemSourceView = null;
    itemScreenView.setOnClickListener(null);
    itemScreenView = null;
    itemCacheView.setOnClickListener(null);
    itemCacheView = null;
    voiceLessView.setOnClickListener(null);
    voiceLessView = null;
    voiceAddView.setOnClickListener(null);
    voiceAddView = null;
    lightLessView.setOnClickListener(null);
    lightLessView = null;
    lightAddView.setOnClickListener(null);
    lightAddView = null;
  }
}
