/*
 * Stacks its children in one FrameLayout: loading, empty and error views, each full size and gone
 * at first, with the content view at index 0 underneath. Every show call goes through showOnly,
 * which walks all children, so after one of them exactly that child is visible. Views that a
 * subclass adds with addStatusView join this set without further wiring. The content view is added
 * visible and stays so until the first show call.
 */
package com.garleria.base.aar.base.status;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.OnLoadListener;

/**
 * Holds a content view and shows it or one of the loading, empty and error views in its place.
 * Taps on the empty and error views go to the OnLoadListener.
 */
public class StatusViewContainer extends FrameLayout {

    public View contentView;
    public View loadingView;
    public View emptyView;
    public View errorView;
    public TextView tvError;
    public OnLoadListener onLoadListener;

    public StatusViewContainer(Context context) {
        super(context);
        loadingView = addStatusView(R.layout.layout_status_loading);
        emptyView = addStatusView(R.layout.layout_status_empty);
        errorView = addStatusView(R.layout.layout_status_error);
        // The error layout must contain tv_status_error, or setErrorText has nothing to write to.
        tvError = errorView.findViewById(R.id.tv_status_error);
        // Taps are ignored until a listener is set.
        emptyView.setOnClickListener(v -> {
            if (onLoadListener != null) {
                onLoadListener.onEmptyClick();
            }
        });
        errorView.setOnClickListener(v -> {
            if (onLoadListener != null) {
                onLoadListener.onErrorClick();
            }
        });
    }

    public View addStatusView(int layoutId) {
        // Inflated without a root, then added with explicit MATCH_PARENT params so each status
        // view fills the container.
        View view = inflate(getContext(), layoutId, null);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Index 0 puts the content beneath the status views in drawing order; an earlier content
        // view was removed above, so only one is held at a time.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    /**
     * Makes the given view the only visible child.
     */
    public void showOnly(View shown) {
        // For example, showLoading makes loading visible and sets content, empty, error and any
        // subclass views to GONE; a view that isn't a child leaves every child hidden.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        showOnly(loadingView);
    }

    public void showContent() {
        showOnly(contentView);
    }

    public void showEmpty() {
        showOnly(emptyView);
    }

    public void showError() {
        showOnly(errorView);
    }

    public void setErrorText(String text) {
        tvError.setText(text);
    }
}
