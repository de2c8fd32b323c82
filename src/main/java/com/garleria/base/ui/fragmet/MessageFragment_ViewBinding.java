/*
 * Extends the EditAbleFragment binding with MessageFragment's list view. The parent constructor
 * binds the inherited views first, and unbind clears rvList before delegating so both levels are
 * released together.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;

import androidx.annotation.UiThread;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;

import butterknife.internal.Utils;

public class MessageFragment_ViewBinding extends EditAbleFragment_ViewBinding {
    public MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws here, before the parent's state is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        super.unbind();
    }
}
