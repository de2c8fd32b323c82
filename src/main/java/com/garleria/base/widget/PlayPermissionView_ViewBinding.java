/*
 * Connects PlayPermissionView to its inflated layout. The constructor looks up llContainer and
 * llControl by id with a type check and attaches a debouncing click listener to each of the three
 * action views, each forwarding to target.onClick. The three views are kept in fields so unbind
 * can detach their listeners and clear every reference.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayPermissionView_ViewBinding implements Unbinder {
    public PlayPermissionView target;

    public View viewIvPlayAd;
    public View viewTvWatchAd;
    public View viewTvTuiguang;

    /**
     * Searches the target itself for the ids, which fits a view that inflates its own layout into
     * itself.
     */
    @UiThread
    public PlayPermissionView_ViewBinding(PlayPermissionView target) {
        this(target, target);
    }

    @UiThread
    public PlayPermissionView_ViewBinding(final PlayPermissionView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // description string names the field in that error.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayoutCompat.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_play_ad, "method 'onClick'");
        viewIvPlayAd = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start
        // the ad or share flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_watch_ad, "method 'onClick'");
        viewTvWatchAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tuiguang, "method 'onClick'");
        viewTvTuiguang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Works only once: target is nulled first, so a second call hits the IllegalStateException;
     * the listeners are then removed so the views stop holding the target.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayPermissionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.llControl = null;

        viewIvPlayAd.setOnClickListener(null);
        viewIvPlayAd = null;
        viewTvWatchAd.setOnClickListener(null);
        viewTvWatchAd = null;
        viewTvTuiguang.setOnClickListener(null);
        viewTvTuiguang = null;
    }
}
