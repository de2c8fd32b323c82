/*
 * Shows the download list kept by DownloadManager. loadData replaces the adapter contents with the
 * current list and switches between the empty and content states. Because the activity registers
 * for EventBus, every DownloadEvent.Changed runs loadData again on the main thread. A delete is
 * passed to DownloadManager and never edits the adapter directly, so the row only disappears when
 * loadData next runs.
 */
package com.garleria.base.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.download.DownloadManager;
import com.garleria.base.entity.DownloadEntity;
import com.garleria.base.event.DownloadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The cached episodes: a finished one plays from its file, delete removes entry and file.
 */
public class DownloadActivity extends BaseActivity {

    public RecyclerView rvList;
    public BaseQuickAdapter<DownloadEntity, BaseViewHolder> downloadAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_download;
    }

    @Override
    public void initViews() {
        setTitle(R.string.download_title);
        // item.state is used as an index into this array, so every state value must fall within
        // its length.
        String[] states = getResources().getStringArray(R.array.download_states);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        downloadAdapter = new BaseQuickAdapter<DownloadEntity, BaseViewHolder>(R.layout.layout_download_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, DownloadEntity item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_state, states[item.state]);
            }
        };
        downloadAdapter.addChildClickViewIds(R.id.tv_delete);
        downloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            DownloadEntity item = downloadAdapter.getItem(position);
            // Only finished downloads open the local player; tapping any other row does nothing.
            if (item.state == DownloadEntity.STATE_DONE) {
                PlayLocalActivity.start(this, item.title, item.path);
            }
        });
        downloadAdapter.setOnItemChildClickListener((adapter, view, position) ->
                DownloadManager.getInstance().delete(downloadAdapter.getItem(position)));
        rvList.setAdapter(downloadAdapter);
    }

    @Override
    public void loadData() {
        List<DownloadEntity> list = DownloadManager.getInstance().getDownloads();
        // The whole list is swapped in each time rather than updated row by row.
        downloadAdapter.setNewInstance(list);
        if (list.isEmpty()) {
            getStatusViewContainer().showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true lets onDownloadChanged below receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadChanged(DownloadEvent.Changed event) {
        loadData();
    }
}
