/*
 * Binds each VideoEntity into a layout_movie2 card and sizes the card so that lineCount cards fill
 * one row of the screen. For every item, convert loads the rounded poster and sets the title,
 * remarks, score and blurb. It then finds the item's column from its adapter position, with header
 * rows removed, picks the margins for that column and sets the card's width.
 */
package com.garleria.base.ui.adapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.VideoEntity;

import java.util.List;

public class MovieAdapter2 extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public static final String TAG = "MovieAdapter";
    /**
     * Cards per row; convert divides by it, so a value of 0 would throw ArithmeticException. The
     * constructors always overwrite the default of 3.
     */
    public int lineCount = 3;

    public MovieAdapter2(int lineCount) {
        this(lineCount, null);
    }

    public MovieAdapter2(int lineCount, List<VideoEntity> data) {
        super(R.layout.layout_movie2, data);
        this.lineCount = lineCount;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
        GlideUtils.showImageViewToRound(getContext(), 0, item.getVod_pic(), helper.getView(R.id.iv_img), 5);
        helper.setText(R.id.tv_title, item.getVod_name());
        helper.setText(R.id.tv_count, item.getVod_remarks());
        helper.setText(R.id.tv_score, item.getVod_score());
        helper.setText(R.id.tv_desc, item.getVod_blurb());
        // Example: with one header and lineCount 3, adapter position 4 gives (4 - 1) % 3 = 0, the
        // first column, and position 3 gives 2, the last column.
        boolean isFirstInLine = (helper.getAdapterPosition() - getHeaderLayoutCount()) % lineCount == 0;
        boolean isLastInLine = ((helper.getAdapterPosition() - getHeaderLayoutCount()) % lineCount) == (lineCount - 1);
        Log.e(TAG, "convert:" + helper.getAdapterPosition() + "_" + isFirstInLine + "_" + isLastInLine);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Edge columns get 15dp toward the screen edge and 5dp inward, and middle columns get 10dp
        // on each side, so every card has 20dp of margin in total. The width calculation below
        // relies on that total. With lineCount 1, every item counts as first in its row.
        if (isFirstInLine) {
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 15);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 5);
        } else if (isLastInLine) {
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 5);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 15);
        } else {
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 10);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 10);
        }
        // Example: lineCount 3 subtracts its cards' 60dp of margins; on a 1080px screen where 60dp
        // is 180px, each card is (1080 - 180) / 3 = 300px wide.
        int width = DisplayUtil.getScreenWidth(getContext()) - (DisplayUtil.dip2px(getContext(), 20 * lineCount));
        layoutParams.width = width / lineCount;
        // Needed so that the new margins and width are applied to a recycled view that was already
        // laid out.
        helper.itemView.requestLayout();
    }
}
