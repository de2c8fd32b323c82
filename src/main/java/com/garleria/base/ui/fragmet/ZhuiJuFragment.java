/*
 * Pages the videos followed by one user into a three-column grid. initViews reads the user id and
 * builds the grid. It then gives SwipeRecyclerView requestData as its page callback. loadData asks
 * for page one, and later pages come back through the same callback with isFirst false. request
 * builds the HTTP call and ListRootObserver pushes results into the adapter and list.
 */
package com.garleria.base.ui.fragmet;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.MovieAdapter;

import io.reactivex.Observable;

/**
 * Profile tab 追剧: the videos a user follows, paged in a grid; a video opens the player.
 */
public class ZhuiJuFragment extends BaseFragment {
    /**
     * Sent as the page size of every request, so each page asks for up to 10 videos.
     */
    public static final int PAGE_SIZE = 10;

    public SwipeRecyclerView rvList;
    public MovieAdapter movieAdapter;
    public int userId;

    public static ZhuiJuFragment newInstance(int userId) {
        ZhuiJuFragment fragment = new ZhuiJuFragment();
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    /**
     * Package-visible so other fragments here can build the same "userId" bundle.
     */
    static Bundle userArgs(int userId) {
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        return args;
    }

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        // Arguments must exist, so the fragment has to be created through newInstance;
        // Bundle.getInt yields 0 when the key is missing.
        userId = getArguments().getInt("userId");
        rvList = contentView.findViewById(R.id.rv_list);
        RecyclerView recyclerView = rvList.getRecyclerView();
        // The span count of 3 here matches the 3 passed to MovieAdapter on the next line.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        movieAdapter = new MovieAdapter(3);
        // The position comes from the click, so getItem returns the item currently shown there,
        // and its vod_id opens PlayActivity.
        movieAdapter.setOnItemClickListener((adapter, view, position) ->
                PlayActivity.start(getContext(), movieAdapter.getItem(position).getVod_id()));
        recyclerView.setAdapter(movieAdapter);
        // Registered before loadData runs, since loadFirstPage relies on this callback to fetch
        // anything.
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    /**
     * Kept public and separate from requestData so a subclass can query a different endpoint with
     * the same paging.
     */
    public Observable<Root<ListRoot<VideoEntity>>> request(HttpService service, int page) {
        return service.getUserFollowVideos(userId, page, PAGE_SIZE);
    }

    private void requestData(int page, boolean isFirst) {
        // A new service proxy is created for each page; isFirst and page go to ListRootObserver,
        // which chooses between replacing and appending the adapter data.
        request(RetrofitManager.getInstance().create(HttpService.class), page)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, movieAdapter));
    }
}
