/*
 * Binds the views of the TV placeholder to PlayTVPlaceHolderView's fields and routes the clicks of
 * seven of them through DebouncingOnClickListener to the single target.onClick. That method
 * receives the clicked View and must tell the buttons apart by it. unbind nulls the target fields
 * first, then detaches and drops every listener, and may run only once.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.R;

/**
 * Binds the views of layout_play_tv_place_holder and sends their clicks to its onClick.
 */
public class PlayTVPlaceHolderView_ViewBinding implements Unbinder {
    public PlayTVPlaceHolderView target;

    /**
     * Each clickable view is held here as well as on the target, because tv_cancel_tv and back
     * have no target field and unbind needs all seven to remove their listeners.
     */
    public View viewIvNext;
    public View viewFullscreen;
    public View viewTvXuanji;
    public View viewTvClarity;
    public View viewStartFull;
    public View viewTvCancelTv;
    public View viewBack;

    @UiThread
    public PlayTVPlaceHolderView_ViewBinding(PlayTVPlaceHolderView target) {
        this(target, target);
    }

    @UiThread
    public PlayTVPlaceHolderView_ViewBinding(final PlayTVPlaceHolderView target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView splits the lookup from the type check, so the same
        // View can be both stored in the typed field and given the listener; either step throws if
        // the id is absent or the type is wrong.
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        viewIvNext = view;
        // The listener ignores clicks that arrive before it has re-enabled itself on the main
        // thread after the previous click, so a fast double tap calls target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onClick'");
        target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
        viewFullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xuanji, "field 'tvXuanji' and method 'onClick'");
        target.tvXuanji = Utils.castView(view, R.id.tv_xuanji, "field 'tvXuanji'", TextView.class);
        viewTvXuanji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clarity, "field 'tvClarity' and method 'onClick'");
        target.tvClarity = Utils.castView(view, R.id.tv_clarity, "field 'tvClarity'", TextView.class);
        viewTvClarity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // seekBar, title, tvTvName and layoutTop are bound without a listener, so unbind only has
        // to clear their fields.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_full, "field 'startFull' and method 'onClick'");
        target.startFull = Utils.castView(view, R.id.start_full, "field 'startFull'", ImageView.class);
        viewStartFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTvName = Utils.findRequiredViewAsType(source, R.id.tv_tv_name, "field 'tvTvName'", TextView.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        // There is no castView here because the target has no field for this view; a missing id
        // still throws.
        view = Utils.findRequiredView(source, R.id.tv_cancel_tv, "method 'onClick'");
        viewTvCancelTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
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
        PlayTVPlaceHolderView target = this.target;
        // A second call finds target null and throws, since the fields below were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNext = null;
        target.fullscreen = null;
        target.tvXuanji = null;
        target.tvClarity = null;
        target.seekBar = null;
        target.title = null;
        target.startFull = null;
        target.tvTvName = null;
        target.layoutTop = null;

        // Listeners are set to null so the views stop holding the anonymous listeners, each of
        // which captures target.
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;
        viewFullscreen.setOnClickListener(null);
        viewFullscreen = null;
        viewTvXuanji.setOnClickListener(null);
        viewTvXuanji = null;
        viewTvClarity.setOnClickListener(null);
        viewTvClarity = null;
        viewStartFull.setOnClickListener(null);
        viewStartFull = null;
        viewTvCancelTv.setOnClickListener(null);
        viewTvCancelTv = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
