/*
 * Lists the current source's episodes in a four-column grid and plays the tapped one through
 * PlayManager.prepareEpisode. The episode count label, the list and the highlighted episode all
 * follow a SimplePlayCallBack. initViews registers that callback with the PlayManager singleton,
 * and onDestroyView removes it. The close icon returns the play screen to page 0.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.MovieCountAdapter;

import java.util.List;

/**
 * Page 2 of the play screen: all episodes of the current source; a tap plays that episode.
 */
public class ChooseEpisodeFragment extends BaseFragment {
    public TextView tvCount;
    public RecyclerView rvList;
    public MovieCountAdapter movieCountAdapter;

    public static ChooseEpisodeFragment newInstance() {
        return new ChooseEpisodeFragment();
    }

    public SimplePlayCallBack onPlayCallBack = new SimplePlayCallBack() {
        @Override
        public void onEpisodesCountChanged(String count) {
            tvCount.setText(count);
        }

        @Override
        public void onEpisodesListLoadComplete(List<EpisodesEntity> list) {
            movieCountAdapter.setNewData(list);
        }

        @Override
        public void onPlayEpisodesChanged(int pos) {
            // pos indexes PlayManager's own episode list, and the item taken from that list is
            // what the adapter highlights.
            movieCountAdapter.setCurrentItem(PlayManager.getInstance().getEpisodesList().get(pos));
        }
    };

    @Override
    public int getResId() {
        return R.layout.fragment_choose_episode;
    }

    @Override
    public void initViews() {
        tvCount = contentView.findViewById(R.id.tv_count);
        rvList = contentView.findViewById(R.id.rv_list);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        movieCountAdapter = new MovieCountAdapter(false);
        // The adapter position goes straight to prepareEpisode, so the grid must keep
        // PlayManager's episode order.
        movieCountAdapter.setOnItemClickListener((adapter, view, position) -> PlayManager.getInstance().prepareEpisode(position));
        rvList.setAdapter(movieCountAdapter);
        // Registration here pairs with removal in onDestroyView, tying the callback to the view's
        // lifetime.
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }

    @Override
    public void loadData() {
    }

    /**
     * Only the close icon has this listener here, so any click goes back to page 0.
     */
    @Override
    public void onClick(View v) {
        ((PlayActivity) getActivity()).showFragmentByIndex(0);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so playback events no longer reach views that are being
        // destroyed.
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
        super.onDestroyView();
    }
}
