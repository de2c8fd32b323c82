/*
 * Binds VideoEntity rows (poster, title, a year | class | area line, actor, score, remarks and
 * index) and switches between normal mode and an edit mode for selecting entries. In edit mode, a
 * tap toggles the item's selected flag, redraws that row and calls OnCheckChanged. Outside edit
 * mode, the tap goes to the item-click listener, or opens PlayActivity through baseActivity if no
 * listener is set. setEditModel rebinds all rows so that the checkbox, the container and the play
 * button follow the mode. OnCoverItem runs last in convert, so it can overwrite anything bound
 * before it.
 */
package com.garleria.base.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.ui.activity.PlayActivity;

public class MovieListAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public boolean isEditModel = false;
    public OnCheckChanged onCheckChanged;
    /**
     * Context used to start PlayActivity when no item-click listener is set.
     */
    public BaseActivity baseActivity;
    public OnCoverItem onCoverItem;

    public MovieListAdapter(BaseActivity baseActivity) {
        super(R.layout.layout_movie_list_item2);
        this.baseActivity = baseActivity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
        GlideUtils.showImageViewToRound(helper.itemView.getContext(), 0, item.getVod_pic(), helper.getView(R.id.iv_img),5);
        helper.setText(R.id.tv_title, item.getVod_name());
        // A null getVod_class leaves its part empty; its commas are shown as spaces.
        helper.setText(R.id.tv_second_title, item.getVod_year() + " | " + (item.getVod_class() == null ? "" : item.getVod_class().replace(",", " ")) + " | " + item.getVod_area());
        helper.setText(R.id.tv_actor, item.getVod_actor());
        helper.setText(R.id.tv_score, item.getVod_score());
        helper.setText(R.id.tv_count, item.getVod_remarks());
        // One listener is shared by the whole row and the play-now button, so both behave the same
        // way.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditModel) {
                    // Selection is stored on the item itself, so it survives rebinding and
                    // recycling; the checkbox only mirrors it.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(helper.getLayoutPosition());
                    if (onCheckChanged != null) {
                        onCheckChanged.onCheckChanged();
                    }
                } else {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(MovieListAdapter.this, v, helper.getLayoutPosition());
                    } else {
                        PlayActivity.start(baseActivity, item.getVod_id());
                    }

                }
            }
        };
        helper.itemView.setOnClickListener(clickListener);
        helper.getView(R.id.tv_play_now).setOnClickListener(clickListener);

        helper.setGone(R.id.tv_play_now, isEditModel);
        //编辑显示，非编辑隐藏
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setChecked(item.isSelected());
        // Not clickable, so the checkbox cannot toggle itself and stays in step with isSelected.
        checkBox.setClickable(false);
        // Shows the layout position, so header rows shift the number: with one header, the first
        // item shows 1.
        helper.setText(R.id.tv_index, "" + helper.getLayoutPosition());
        // The container and checkbox appear only in edit mode, the opposite of tv_play_now.
        helper.setGone(R.id.rl_container, !isEditModel);
        helper.setGone(R.id.checkbox, !isEditModel);
        if (onCoverItem != null) {
            onCoverItem.onConvert(helper, item);
        }
    }

    /**
     * Every row's visibility depends on the mode, so all rows are rebound.
     */
    public void setEditModel(boolean isEditModel) {
        this.isEditModel = isEditModel;
        notifyDataSetChanged();
    }

    public void setOnCheckChanged(OnCheckChanged onCheckChanged) {
        this.onCheckChanged = onCheckChanged;
    }

    public interface OnCheckChanged {
        void onCheckChanged();
    }

    public interface OnCoverItem{
        void onConvert(BaseViewHolder helper, VideoEntity item);
    }

    public void setOnCoverItem(OnCoverItem onCoverItem){
        this.onCoverItem=onCoverItem;
    }
}
