/*
 * Status container that wraps its content in a SmartXRefreshLayout and adds a network-error view
 * to the base three. The refresh layout is the container's own content view, so showContent shows
 * it, and content handed in later goes inside it. Pull to refresh, load more and taps on the
 * network-error view all reach the same OnLoadListener as the base views. Refresh and load more
 * stay off until setEnableRefresh and setEnableLoadMore turn them on.
 */
package com.garleria.base.aar.base.status;

import android.content.Context;
import android.view.View;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.SmartXRefreshLayout;

/**
 * Status container whose content sits in a pull-to-refresh / load-more layout, with a network
 * error view besides the others. Refresh and load more start disabled.
 */
public class SwipeStatusViewContainer extends StatusViewContainer {

    public SmartXRefreshLayout refreshLayout;
    public View netErrorView;

    public SwipeStatusViewContainer(Context context) {
        super(context);
        // showOnly walks all children, so this view is hidden by the other show calls with no
        // extra code.
        netErrorView = addStatusView(R.layout.layout_status_net_error);
        netErrorView.setOnClickListener(v -> {
            if (onLoadListener != null) {
                onLoadListener.onErrorClick();
            }
        });
        refreshLayout = new SmartXRefreshLayout(context);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            // The listener is read at the time of the gesture, so one set after construction still
            // receives it.
            if (onLoadListener != null) {
                onLoadListener.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (onLoadListener != null) {
                onLoadListener.onLoadMore();
            }
        });
        // super.setContentView is used because the override below would put the refresh layout
        // inside itself.
        super.setContentView(refreshLayout);
    }

    /**
     * The content goes inside the refresh layout, which is what the content state shows.
     */
    @Override
    public void setContentView(View view) {
        // Only the refresh layout's inner content changes; the refresh layout stays contentView,
        // so showContent keeps working.
        refreshLayout.setRefreshContent(view);
    }

    public void showNetWorkError() {
        showOnly(netErrorView);
    }

    public void loadComplete() {
        // Both are finished, so whichever of refresh or load more was running stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Load more stays in the no-more-data state until resetNoMoreData, for example when a refresh
     * goes back to the first page.
     */
    public void finishLoadMoreWithNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void resetNoMoreData() {
        refreshLayout.resetNoMoreData();
    }

    public void setEnableLoadMore(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    public void setEnableRefresh(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }
}
