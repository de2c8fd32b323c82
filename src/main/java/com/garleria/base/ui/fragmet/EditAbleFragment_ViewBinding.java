/*
 * ButterKnife binding for EditAbleFragment. The constructor finds the required tv_delete view,
 * casts it into target.tvDelete and routes its clicks through a DebouncingOnClickListener to
 * target.onClick. unbind clears both the field and the listener.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds EditAbleFragment's delete button and sends its click to target.onClick.
 */
public class EditAbleFragment_ViewBinding implements Unbinder {
    public EditAbleFragment target;

    public View tvDeleteView;

    @UiThread
    public EditAbleFragment_ViewBinding(final EditAbleFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks tv_delete, naming the field and method in
        // its message.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditAbleFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDelete = null;

        // The listener is removed so the view no longer holds the fragment.
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
    }
}
