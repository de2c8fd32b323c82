/*
 * Binds a FilmStoreFragment's list and roll-back views from a source view tree, then releases them
 * under ButterKnife's Unbinder contract. The constructor stores both views on the fragment and
 * sends roll-back clicks, through a debouncing listener, to the fragment's onClick. unbind undoes
 * each step and may run only once per binding; a second call throws IllegalStateException.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilmStoreFragment_ViewBinding implements Unbinder {

    public FilmStoreFragment target;

    /**
     * Kept apart from the fragment's own field so that unbind can still reach the view and detach
     * its listener after the fragment's reference is cleared.
     */
    public View viewIvRollBack;

    @UiThread
    public FilmStoreFragment_ViewBinding(final FilmStoreFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
        View iv_roll_back = Utils.findRequiredView(source, R.id.iv_roll_back, "field 'iv_roll_back' and method 'onClick'");
        target.iv_roll_back = iv_roll_back;
        viewIvRollBack = iv_roll_back;
        iv_roll_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmStoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.iv_roll_back = null;

        viewIvRollBack.setOnClickListener(null);
        viewIvRollBack = null;
    }
}
