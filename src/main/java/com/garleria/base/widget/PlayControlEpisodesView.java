/*
 * Shows the episodes PlayManager loads in a five-column grid and asks PlayManager to prepare one
 * when it is tapped. Two methods on one SimplePlayCallBack drive it: onEpisodesListLoadComplete
 * replaces the items and onPlayEpisodesChanged moves the highlight. A tap alone changes neither.
 * destroy removes that callback from PlayManager.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

import java.util.List;

/**
 * Episode picker over the player; the episode playing is highlighted.
 */
public class PlayControlEpisodesView extends BaseControlView {

    public RecyclerView rvList;
    public int currentPos;
    public SimplePlayCallBack onPlayCallBack;
    public BaseQuickAdapter<EpisodesEntity, BaseViewHolder> baseQuickAdapter;

    public PlayControlEpisodesView(@NonNull Context context) {
        this(context, null);
    }

    public PlayControlEpisodesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlEpisodesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_control_episodes, this);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // -1 matches no row, so no cell is highlighted before PlayManager reports the playing
        // episode.
        currentPos = -1;
        baseQuickAdapter = new BaseQuickAdapter<EpisodesEntity, BaseViewHolder>(R.layout.layout_source_item_2) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, EpisodesEntity item) {
                helper.setText(R.id.tv_text, item.getJuName());
                // A cell is selected when its position equals currentPos, e.g. currentPos 7 marks
                // the third cell of the second row.
                helper.getView(R.id.tv_text).setSelected(helper.getLayoutPosition() == currentPos);
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list last delivered by onEpisodesListLoadComplete.
                PlayManager.getInstance().prepareEpisode(position);
            }
        });

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onEpisodesListLoadComplete(List<EpisodesEntity> episodesList) {
                // Replacing the list keeps currentPos, so the highlight stays on the same index in
                // the new list.
                baseQuickAdapter.setNewInstance(episodesList);
            }

            @Override
            public void onPlayEpisodesChanged(int pos) {
                currentPos = pos;
                // A full refresh reruns convert on each bound cell, which clears the old highlight
                // and sets the new one.
                baseQuickAdapter.notifyDataSetChanged();
            }
        };

        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }
}
