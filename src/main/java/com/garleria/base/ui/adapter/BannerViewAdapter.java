/*
 * Feeds BannerEntity items to a banner carousel. Each page is a layout_banner_item view showing
 * the entry's picture, loaded through Glide, and its title. The holder caches the image and title
 * views, so binding only sets content.
 */
package com.garleria.base.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.R;
import com.garleria.base.entity.BannerEntity;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class BannerViewAdapter extends BannerAdapter<BannerEntity, BannerViewAdapter.BannerViewHolder> {

    public BannerViewAdapter(List<BannerEntity> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops any layout params from the XML root, so full-size
        // params are set explicitly for each page to fill the banner.
        View view = View.inflate(parent.getContext(), R.layout.layout_banner_item, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerEntity data, int position, int size) {
        // Loading into the same ImageView replaces any earlier request on it, so a reused page
        // doesn't keep showing the previous picture.
        Glide.with(holder.itemView).load(data.getBanner_pic()).into(holder.ivImg);
        holder.tvTitle.setText(data.getBanner_title());
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;
        public TextView tvTitle;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

}
