/*
 * Wraps a RecyclerView in a SwipeStatusViewContainer that fills this FrameLayout, and forwards
 * status, refresh and no-more-data calls to that container. Paging runs through the shared page
 * counter: setOnPageRequest installs a listener whose refresh, load more and status taps set page
 * and then call onPageRequest. setOnPageRequest must come before loadFirstPage or any pull,
 * because loadFirstPage calls the field without a null check.
 */
package com.garleria.base.aar.base.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.aar.base.status.IStatusViewContainer;
import com.garleria.base.aar.base.status.StatusViewContainer;
import com.garleria.base.aar.base.status.SwipeStatusViewContainer;

/**
 * A RecyclerView with pull to refresh and load more (both on until disabled) inside its own
 * status container.
 */
public class SwipeRecyclerView extends FrameLayout implements IStatusViewContainer {

    public RecyclerView recyclerView;
    public SwipeStatusViewContainer statusViewContainer;
    /**
     * Page last requested. It is 1 after a refresh or loadFirstPage and is raised before each
     * load-more request; nothing here lowers it after a failed request.
     */
    public int page = 1;
    public OnPageRequest onPageRequest;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        statusViewContainer = new SwipeStatusViewContainer(context);
        statusViewContainer.setContentView(recyclerView);
        statusViewContainer.setEnableRefresh(true);
        statusViewContainer.setEnableLoadMore(true);
        addView(statusViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public StatusViewContainer getStatusViewContainer() {
        return statusViewContainer;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        statusViewContainer.setOnLoadListener(onLoadListener);
    }

    /**
     * Pages the list through onPageRequest: a status-view tap loads page 1 as a first load,
     * refresh asks page 1 again, load more the next page.
     */
    public void setOnPageRequest(OnPageRequest onPageRequest) {
        this.onPageRequest = onPageRequest;
        setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onReRequest() {
                loadFirstPage();
            }

            @Override
            public void onRefresh() {
                // Reads the captured onPageRequest parameter, not the field. Later writes to the
                // public field therefore don't change where refresh and load more go, though
                // loadFirstPage does read the field.
                page = 1;
                onPageRequest.request(page, false);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the call. After loadFirstPage and two load-mores, page is 3,
                // and a refresh brings it back to 1 with isFirst false.
                page++;
                onPageRequest.request(page, false);
            }
        });
    }

    /**
     * isFirst is true only here, and this path also serves every status-view tap through
     * onReRequest.
     */
    public void loadFirstPage() {
        page = 1;
        onPageRequest.request(page, true);
    }

    public void setDisableLoadMore() {
        statusViewContainer.setEnableLoadMore(false);
    }

    public void setDisableRefresh() {
        statusViewContainer.setEnableRefresh(false);
    }

    public void loadComplete() {
        statusViewContainer.loadComplete();
    }

    public void finishLoadMoreWithNoMoreData() {
        statusViewContainer.finishLoadMoreWithNoMoreData();
    }

    public void resetNoMoreData() {
        statusViewContainer.resetNoMoreData();
    }

    public void showLoading() {
        statusViewContainer.showLoading();
    }

    public void showEmpty() {
        statusViewContainer.showEmpty();
    }

    public void showContent() {
        statusViewContainer.showContent();
    }

    public interface OnPageRequest {
        void request(int page, boolean isFirst);
    }
}
