/*
 * Looks up the three views of a tab item by id, stores them in the MainTabItemView's fields, and
 * clears them again on unbind. The binding must be created after the layout holding these ids is
 * in the view tree, and unbind may run only once.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.R;

/**
 * Binds the icon, label and badge of layout_main_tab.
 */
public class MainTabItemView_ViewBinding implements Unbinder {
    public MainTabItemView target;

    @UiThread
    public MainTabItemView_ViewBinding(MainTabItemView target) {
        // With one argument the item view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public MainTabItemView_ViewBinding(MainTabItemView target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvText = null;
        target.tvMsgNum = null;
    }
}
