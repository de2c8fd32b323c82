/*
 * Lists the locally stored watch history from HistoryManager, with no paging and no refresh.
 * initViews builds an inline adapter that shows each entry's cover, name and stopping point.
 * Tapping a row reopens PlayActivity at that entry's end_time. loadData reads the history again
 * and switches the list between its empty and content states. It runs on the first load, again
 * from onRestart, and after the 清空 action clears HistoryManager.
 */
package com.garleria.base.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.HistoryEntity;
import com.garleria.base.manager.HistoryManager;

import java.util.List;

/**
 * 观看历史: the local watch history; a row resumes playback where it stopped, 清空 deletes it.
 */
public class HistoryActivity extends BaseActivity {
    public SwipeRecyclerView rvList;
    public BaseQuickAdapter<HistoryEntity, BaseViewHolder> historyAdapter;

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        setTitle("观看历史");
        setRightText("清空");
        rvList = findViewById(R.id.rv_list);
        // The history is read whole from HistoryManager, so the list's load-more and
        // pull-to-refresh are both switched off.
        rvList.setDisableLoadMore();
        rvList.setDisableRefresh();
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new BaseQuickAdapter<HistoryEntity, BaseViewHolder>(R.layout.layout_mine_row_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, HistoryEntity item) {
                GlideUtils.showImageViewToRound(getContext(), R.drawable.img_movie_placeholder, item.getPic(), holder.getView(R.id.iv_img), 4);
                holder.setText(R.id.tv_title, item.getName());
                // end_time is divided by 1000 before secondToTime, so it is held in milliseconds;
                // for example, 95000 becomes 95 seconds.
                holder.setText(R.id.tv_desc, "观看至" + DateUtil.secondToTime(item.getEnd_time() / 1000L) + " " + item.getDrama());
            }
        };
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            HistoryEntity item = historyAdapter.getItem(position);
            // end_time is passed along with player, vod_id and drama so playback can start at the
            // stored position.
            PlayActivity.start(this, item.getPlayer(), item.getVod_id(), item.getDrama(), item.getEnd_time());
        });
        rvList.getRecyclerView().setAdapter(historyAdapter);
    }

    @Override
    public void loadData() {
        List<HistoryEntity> history = HistoryManager.getHistory();
        // setNewInstance replaces the adapter's data with this list rather than appending to it.
        historyAdapter.setNewInstance(history);
        // No page request runs on this screen, so the empty or content state is chosen here by
        // hand.
        if (history.isEmpty()) {
            rvList.showEmpty();
        } else {
            rvList.showContent();
        }
    }

    /**
     * Playing from here adds to the history, so it is read again on return.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    @Override
    public void clickRightText(View v) {
        // Reloading right after clear leaves an empty list, so the empty state shows.
        HistoryManager.clear();
        loadData();
    }
}
