/*
 * Lists episodes in layout_movie_count_item rows. The row whose ju_id matches currentItem is drawn
 * in main_color, and a download icon shows only when downloads are enabled and DownloadManager
 * reports that episode as downloading. In vertical mode each row is stretched to full width with a
 * 10dp top margin; in horizontal mode the layout's own size is kept. setCurrentItem changes the
 * highlighted episode and rebinds every row.
 */
package com.garleria.base.ui.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.download.DownloadManager;
import com.garleria.base.entity.EpisodesEntity;

public class MovieCountAdapter extends BaseQuickAdapter<EpisodesEntity, BaseViewHolder> {
    public boolean isHorizontal;
    public boolean isShowDownload;
    public EpisodesEntity currentItem;//当前正在播放的视频

    public MovieCountAdapter(boolean isHorizontal) {
        this(isHorizontal, false);
    }

    public MovieCountAdapter(boolean isHorizontal, boolean isShowDownload) {
        super(R.layout.layout_movie_count_item);
        this.isHorizontal = isHorizontal;
        this.isShowDownload = isShowDownload;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, EpisodesEntity item) {
        if (!isHorizontal) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 10);
            helper.itemView.requestLayout();
        }
        // -1 stands for no current episode; if getJu_id throws, the value stays -1. In either case
        // only an episode whose own ju_id is -1 would be highlighted.
        int currentJuId = -1;
        try {
            currentJuId = currentItem == null ? -1 : currentItem.getJu_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_count, item.getJuName());
        helper.setTextColor(R.id.tv_count, currentJuId != item.getJu_id() ? Color.BLACK : ContextCompat.getColor(getContext(), R.color.main_color));
        // DownloadManager is asked again on each bind, so a change in download state shows only
        // after the row is rebound.
        helper.setVisible(R.id.iv_download, isShowDownload && DownloadManager.getInstance().isDownloading(item));
    }

    /**
     * Rebinds all rows, because both the old and the new highlighted rows must be redrawn and
     * neither position is tracked.
     */
    public void setCurrentItem(EpisodesEntity currentItem) {
        this.currentItem = currentItem;
        notifyDataSetChanged();
    }
}
