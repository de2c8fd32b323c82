package com.garleria.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that shows one of its pages at a time; pages are fragments added through its helper.
 */
public class ViewSwitcher extends FrameLayout {

    public final SwitcherHelper switcherHelper = new SwitcherHelper(this);

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitcherHelper getSwitcherHelper() {
        return switcherHelper;
    }
}
