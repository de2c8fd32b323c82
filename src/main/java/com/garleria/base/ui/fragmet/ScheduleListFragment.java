/*
 * Shows one weekday's videos in a three-column paged grid and opens the player for a tapped video.
 * newInstance stores the weekday in the arguments, and initViews reads it back. Each page request
 * from the list converts the weekday to the server's numbering before calling getMoviesPlan, and
 * ListRootObserver fills movieAdapter.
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
 * One weekday page of ScheduleNewActivity (weekday 0 = Monday): that day's videos, paged in a grid.
 * The server counts weeks from Sunday = 0, as ScheduleActivity sends them.
 */
public class ScheduleListFragment extends BaseLazyLoadFragment {
    public static final int PAGE_SIZE = 10;

    public SwipeRecyclerView rvList;
    public MovieAdapter movieAdapter;
    /**
     * Kept in this page's 0 = Monday numbering; converted only when a request is sent.
     */
    public int weekday;

    public static ScheduleListFragment newInstance(int weekday) {
        ScheduleListFragment fragment = new ScheduleListFragment();
        Bundle args = new Bundle();
        args.putInt("weekday", weekday);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        weekday = getArguments().getInt("weekday");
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
        // Paging runs through requestData via the hook set in initViews.
        rvList.loadFirstPage();
    }

    private void requestData(int page, boolean isFirst) {
        // (weekday + 1) % 7 shifts the numbering: Monday 0 becomes 1, Saturday 5 becomes 6, and
        // Sunday 6 wraps to 0.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesPlan(page, PAGE_SIZE, (weekday + 1) % 7)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, movieAdapter));
    }
}
