/*
 * Butter Knife binding for MoreRecommendActivity. The one-argument constructor binds against the
 * activity's decor view. The two-argument one looks up rv_list in the given view and stores it in
 * the activity's rvList field. unbind clears that field and the target.
 */
package com.garleria.base.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;

/**
 * Binds MoreRecommendActivity's list.
 */
public class MoreRecommendActivity_ViewBinding implements Unbinder {
    public MoreRecommendActivity target;

    @UiThread
    public MoreRecommendActivity_ViewBinding(MoreRecommendActivity target) {
        // Searching the whole window finds rv_list wherever it sits in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreRecommendActivity_ViewBinding(MoreRecommendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a SwipeRecyclerView; the
        // string names the field in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreRecommendActivity target = this.target;
        // A second unbind fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
