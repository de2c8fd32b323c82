/*
 * Shows VideoEntity cards in layout_movie_item with a placeholder poster, the title and the
 * remarks. A tap on a card always opens PlayActivity for the item's vod_id. The tap is then
 * forwarded to the adapter's item-click listener, if one is set, with the holder's adapter
 * position at click time.
 */
package com.garleria.base.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.ui.activity.PlayActivity;

public class MovieItemAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public MovieItemAdapter() {
        super(R.layout.layout_movie_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
        GlideUtils.showImageView(getContext(), R.drawable.img_movie_placeholder, item.getVod_pic(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getVod_name());
        helper.setText(R.id.tv_count, item.getVod_remarks());
        // The listener is replaced on every bind so that it captures this holder's current item.
        // The position is read when the click happens, not when the row is bound.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayActivity.start(v.getContext(), item.getVod_id());
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(MovieItemAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
    }
}
