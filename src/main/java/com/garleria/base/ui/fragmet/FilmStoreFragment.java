/*
 * Shows one channel's videos in a three-column paged grid and opens the player for a tapped video.
 * newInstance puts the channel in the arguments Bundle, and initViews reads it back.
 * SwipeRecyclerView drives paging by calling requestData with a page number and a first-page flag,
 * and ListRootObserver fills movieAdapter from each response. A scroll listener shows the
 * back-to-top view while the grid can still scroll up, and clicking it jumps to the top and hides
 * it.
 */
package com.garleria.base.ui.fragmet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.fragment.BaseLazyLoadFragment;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.ChannelEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.MovieAdapter;

/**
 * One channel page of the home tab: the channel's videos in a paged grid, with a back-to-top
 * button once the grid is scrolled.
 */
public class FilmStoreFragment extends BaseLazyLoadFragment {
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    @BindView(R.id.iv_roll_back)
    public View iv_roll_back;

    public MovieAdapter movieAdapter;
    public ChannelEntity channel;

    public static FilmStoreFragment newInstance(ChannelEntity channel) {
        FilmStoreFragment fragment = new FilmStoreFragment();
        Bundle args = new Bundle();
        // ChannelEntity travels as Serializable, and initViews casts it back under the same
        // "channel" key.
        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_film_store;
    }

    @Override
    public void initViews() {
        channel = (ChannelEntity) getArguments().getSerializable("channel");
        RecyclerView recyclerView = rvList.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        movieAdapter = new MovieAdapter(3);
        movieAdapter.setOnItemClickListener((adapter, view, position) ->
                PlayActivity.start(getContext(), movieAdapter.getItem(position).getVod_id()));
        recyclerView.setAdapter(movieAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true while content lies above the first visible row,
                // so the button appears after any scroll away from the top and disappears back
                // there.
                iv_roll_back.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    private void requestData(int page, boolean isFirst) {
        // The channel's type_id is the only filter sent; the five string filters are empty.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(page, PAGE_SIZE, channel.getType_id(), "", "", "", "", "")
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, movieAdapter));
    }

    @OnClick(R.id.iv_roll_back)
    @Override
    public void onClick(View view) {
        // Jumps to the top without animation.
        rvList.getRecyclerView().scrollToPosition(0);
        // Hidden here at once instead of waiting for the scroll listener.
        iv_roll_back.setVisibility(View.GONE);
    }
}
