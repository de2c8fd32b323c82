/*
 * Lays out video cards in a grid of lineCount columns. It binds each VideoEntity's poster, name,
 * remarks and score and gives each card a computed width and margins that depend on its column.
 * The column comes from the position after header rows, so edge columns get a wider outer margin
 * while every card's margins still total 20dp.
 */
package com.garleria.base.ui.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.VideoEntity;

import java.util.List;

public class MovieAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public static final String TAG = "MovieAdapter";
    /**
     * Number of columns; it must be positive, because convert divides by it and takes remainders
     * by it.
     */
    public int lineCount = 3;

    public MovieAdapter(int lineCount) {
        this(lineCount, null);
    }

    public MovieAdapter(int lineCount, List<VideoEntity> data) {
        super(R.layout.layout_movie, data);
        this.lineCount = lineCount;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
        GlideUtils.showImageViewToRound(getContext(), 0, item.getVod_pic(), helper.getView(R.id.iv_img), 5);
        helper.setText(R.id.tv_title, item.getVod_name());
        helper.setText(R.id.tv_count, item.getVod_remarks());
        helper.setText(R.id.tv_score, item.getVod_score());

        // The column index is position minus headers, modulo lineCount: with lineCount 3 and no
        // headers, position 3 is first, 4 is middle and 5 is last.
        boolean first = (helper.getAdapterPosition() - getHeaderLayoutCount()) % lineCount == 0;
        boolean last = (helper.getAdapterPosition() - getHeaderLayoutCount()) % lineCount == lineCount - 1;
        Log.e(TAG, "convert:" + helper.getAdapterPosition() + "_" + first + "_" + last);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView
                .getLayoutParams();
        // The first check wins over last, so with lineCount 1 every card gets the 15/5 margins.
        if (first) {
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 15);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 5);
        } else if (last) {
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 5);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 15);
        } else {
            // Middle columns get 10dp on each side; first and last get 15dp outside and 5dp
            // inside, so each card's margins total 20dp.
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 10);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 10);
        }

        // Width = (screen − dp(20·lineCount)) / lineCount, each cell's margins totalling 20dp. For
        // lineCount 3 on a 1080px screen at density 3: (1080 − 180) / 3 = 300px.
        layoutParams.width = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 20 * lineCount)) / lineCount;

        // requestLayout applies the changed margins and width to the reused view.
        helper.itemView.requestLayout();
    }
}
