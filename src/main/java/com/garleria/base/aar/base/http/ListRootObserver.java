/*
 * Observer for paged list requests: the constructor hands the page number, whether it is the first
 * page, the list view and the adapter to HttpObserver, and getList pulls the rows out of the
 * ListRoot in the response envelope.
 */
package com.garleria.base.aar.base.http;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.ListRoot;

import java.util.List;

/**
 * List-mode HttpObserver for a ListRoot page: the page's rows are the list.
 */
public class ListRootObserver<E> extends HttpObserver<ListRoot<E>> {

    public ListRootObserver(boolean isFirst, int page, SwipeRecyclerView swipeRecyclerView, BaseQuickAdapter adapter) {
        super(isFirst, page, swipeRecyclerView, adapter);
    }

    @Override
    public List getList(Root<ListRoot<E>> root) {
        // The rows are the list inside the envelope's data.
        return root.getData().getList();
    }
}
