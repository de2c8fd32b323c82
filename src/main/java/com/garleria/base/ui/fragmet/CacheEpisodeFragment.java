/*
 * Shows the current source's episodes in a four-column grid and caches the tapped one. The episode
 * list arrives through a SimplePlayCallBack that initViews registers with the PlayManager
 * singleton and onDestroyView removes. The video details arrive through onMovieDetailsChanged and
 * are kept in detail for the download call. A tap first checks DownloadManager, then asks
 * PlayManager for a download URL, then passes detail, episode and URL to DownloadManager. The
 * close icon returns the play screen to page 0.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.download.DownloadManager;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.manager.OnMovieDetailsChanged;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.MovieCountAdapter;

import java.util.List;

/**
 * Page 3 of the play screen: the current source's episodes; a tap caches that episode through
 * DownloadManager, and episodes being cached are marked.
 */
public class CacheEpisodeFragment extends BaseFragment implements OnMovieDetailsChanged {
    public TextView tvMovieName;
    public RecyclerView rvList;
    public MovieCountAdapter movieCountAdapter;
    /**
     * Set by onMovieDetailsChanged; cache passes it to DownloadManager together with the tapped
     * episode.
     */
    public VideoEntity detail;

    public static CacheEpisodeFragment newInstance() {
        return new CacheEpisodeFragment();
    }

    /**
     * Replaces the grid's contents each time PlayManager reports a loaded episode list; this is
     * the only play event overridden here.
     */
    public SimplePlayCallBack onPlayCallBack = new SimplePlayCallBack() {
        @Override
        public void onEpisodesListLoadComplete(List<EpisodesEntity> list) {
            movieCountAdapter.setNewData(list);
        }
    };

    @Override
    public int getResId() {
        return R.layout.fragment_cache_episode;
    }

    @Override
    public void initViews() {
        tvMovieName = contentView.findViewById(R.id.tv_movie_name);
        rvList = contentView.findViewById(R.id.rv_list);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        movieCountAdapter = new MovieCountAdapter(false, true);
        movieCountAdapter.setOnItemClickListener((adapter, view, position) -> cache(position));
        rvList.setAdapter(movieCountAdapter);
        // Paired with removePlayCallBack in onDestroyView, so the callback stays attached only
        // while this view exists.
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onMovieDetailsChanged(VideoEntity entity) {
        detail = entity;
        tvMovieName.setText(entity.getVod_name());
    }

    private void cache(int position) {
        // position indexes the adapter's current list, and the same index is passed to
        // getDownloadUrl below, so both lists must share one order.
        EpisodesEntity episode = movieCountAdapter.getItem(position);
        // An episode already in DownloadManager gets a toast and no second URL request.
        if (DownloadManager.getInstance().isDownloading(episode)) {
            ToastUtils.show("已在缓存列表中");
            return;
        }
        // The first clarity of the episode is cached.
        PlayManager.getInstance().getDownloadUrl(position, 0, url -> {
            DownloadManager.getInstance().download(detail, episode, url);
            // Redraws only the tapped cell so it can show the episode as being cached.
            movieCountAdapter.notifyItemChanged(position);
        });
    }

    /**
     * The close icon is the only view given this listener here, so every click returns to the
     * first page.
     */
    @Override
    public void onClick(View v) {
        ((PlayActivity) getActivity()).showFragmentByIndex(0);
    }

    @Override
    public void onDestroyView() {
        // Removed before super so the singleton stops calling into this fragment's adapter once
        // the view is gone.
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
        super.onDestroyView();
    }
}
