/*
 * Binds the fragment's filter container and list view from the inflated layout, failing if either
 * id is missing or has another type. unbind clears both fields, and a second unbind throws.
 */
package com.garleria.base.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;

/**
 * Binds FilmStoreFragment2's filter container and list.
 */
public class FilmStoreFragment2_ViewBinding implements Unbinder {
    public FilmStoreFragment2 target;

    @UiThread
    public FilmStoreFragment2_ViewBinding(FilmStoreFragment2 target, View source) {
        this.target = target;

        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayoutCompat.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmStoreFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a later unbind on the same binding hits the
        // exception above.
        this.target = null;

        target.llFilter = null;
        target.rvList = null;
    }
}
