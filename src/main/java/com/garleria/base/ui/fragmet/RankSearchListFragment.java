/*
 * Shows one fixed page of a channel's ranking, numbered by absolute position. newInstance stores
 * type_id and page in the arguments, and initViews reads them back. Every page request from the
 * list asks for that same page of RANK_SIZE videos, with "hits" as the sort value.
 */
package com.garleria.base.ui.fragmet;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.fragment.BaseLazyLoadFragment;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.MovieListAdapter;

/**
 * One channel's ranking on the search screen: page `page` of its most watched videos, numbered;
 * a row opens the video (MovieListAdapter's default).
 */
public class RankSearchListFragment extends BaseLazyLoadFragment {
    /**
     * Also the numbering stride: page n starts its numbers at (n - 1) * 10 + 1.
     */
    public static final int RANK_SIZE = 10;

    public SwipeRecyclerView rvList;
    public MovieListAdapter movieListAdapter;
    public int typeId;
    public int page;

    public static RankSearchListFragment newInstance(int typeId, int page) {
        RankSearchListFragment fragment = new RankSearchListFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", typeId);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        typeId = getArguments().getInt("type_id");
        page = getArguments().getInt("page");
        rvList = contentView.findViewById(R.id.rv_list);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        movieListAdapter = new MovieListAdapter((BaseActivity) getActivity());
        // Example: page 3, row 0 shows (3 - 1) * 10 + 0 + 1 = 21, continuing the count from pages
        // 1 and 2.
        movieListAdapter.setOnCoverItem((helper, item) -> helper.setText(R.id.tv_index,
                String.valueOf((page - 1) * RANK_SIZE + helper.getLayoutPosition() + 1)));
        rvList.getRecyclerView().setAdapter(movieListAdapter);
        rvList.setDisableLoadMore();
        // The rank is one page: the page given, whatever the list's own page count.
        rvList.setOnPageRequest((p, isFirst) -> requestRank(isFirst));
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    private void requestRank(boolean isFirst) {
        // The stored page, not the list's own counter, also goes to ListRootObserver.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(page, RANK_SIZE, typeId, "", "", "", "", "hits")
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, movieListAdapter));
    }
}
