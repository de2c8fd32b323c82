/*
 * Puts the RecyclerView with id rv_list into PlaySourceView.rvList and nulls it on unbind; a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.garleria.base.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.R;

/**
 * Binds the source list of layout_play_source.
 */
public class PlaySourceView_ViewBinding implements Unbinder {
    public PlaySourceView target;

    @UiThread
    public PlaySourceView_ViewBinding(PlaySourceView target) {
        this(target, target);
    }

    @UiThread
    public PlaySourceView_ViewBinding(PlaySourceView target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view there is not a RecyclerView, so
        // binding fails at once instead of leaving rvList null.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaySourceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
