/*
 * Shows the results of a keyword search in a three-column paged grid and opens the player for a
 * tapped video. args builds the Bundle that newInstance and subclasses attach, and initViews reads
 * keywords and type_id back from it. requestData sends both, with the page number, to
 * getMoviesList, and ListRootObserver fills movieAdapter.
 */
package com.garleria.base.ui.fragmet;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.fragment.BaseLazyLoadFragment;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.MovieAdapter;

/**
 * Search results for a keyword in one channel (type_id 0 = every channel), paged in a grid;
 * tap opens the video.
 */
public class SearchResultListFragment extends BaseLazyLoadFragment {
    public static final int PAGE_SIZE = 10;

    public SwipeRecyclerView rvList;
    public MovieAdapter movieAdapter;
    public String keywords;
    public int typeId;

    public static SearchResultListFragment newInstance(String keywords, int typeId) {
        SearchResultListFragment fragment = new SearchResultListFragment();
        fragment.setArguments(args(keywords, typeId));
        return fragment;
    }

    /**
     * Package-private so a subclass's own factory can build the same arguments; the keys must
     * match those read in initViews.
     */
    static Bundle args(String keywords, int typeId) {
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        args.putInt("type_id", typeId);
        return args;
    }

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        keywords = getArguments().getString("keywords");
        // getInt falls back to 0 when type_id is absent, the all-channels value.
        typeId = getArguments().getInt("type_id");
        rvList = contentView.findViewById(R.id.rv_list);
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
        movieAdapter = new MovieAdapter(3);
        movieAdapter.setOnItemClickListener((adapter, view, position) ->
                PlayActivity.start(getContext(), movieAdapter.getItem(position).getVod_id()));
        rvList.getRecyclerView().setAdapter(movieAdapter);
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    private void requestData(int page, boolean isFirst) {
        // keywords fills the second filter slot and typeId the channel slot; unlike the ranking
        // requests, no "hits" value is sent in the last slot.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(page, PAGE_SIZE, typeId, keywords, "", "", "", "")
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, movieAdapter));
    }
}
