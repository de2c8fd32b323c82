/*
 * ButterKnife binding for RankFragment. The constructor looks up the tab indicator and the swipe
 * list by id and fails if either one is missing or has another type. unbind sets both fields and
 * the target to null.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Binds RankFragment's channel tabs and list.
 */
public class RankFragment_ViewBinding implements Unbinder {
    public RankFragment target;

    @UiThread
    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType checks both the view's presence and its class.
        target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", ScrollIndicatorView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankFragment target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRank = null;
        target.rvList = null;
    }
}
