package com.garleria.library;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * One page of a ViewSwitcher: the fragment and the frame it lives in.
 */
public class SwitcherItem {

    /** Page animation that slides the page up from the bottom when shown and down when it leaves. */
    public static final int ANIM_SLIDE_UP = 2;

    public final Fragment fragment;
    public final FrameLayout container;
    public int pageAnimation;
    public boolean hidden;

    public SwitcherItem(Fragment fragment, FrameLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setPageAnimation(int pageAnimation) {
        this.pageAnimation = pageAnimation;
    }
}
