/*
 * Lists the play sources for the current movie and lets the user switch between them. PlayManager
 * pushes the source list and selected index through onMovieSourceChanged, which refreshes the
 * adapter. Tapping a row only asks PlayManager to change source by position; the highlight moves
 * when PlayManager reports the change back through the same callback.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.entity.PlayerBean;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

import java.util.List;

public class PlaySourceView extends BaseControlView {

    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    /**
     * Index of the selected source; each row compares its layout position with it to set its
     * selected state.
     */
    public int movieSourcePos;
    public SimplePlayCallBack onPlayCallBack;
    public BaseQuickAdapter<PlayerBean, BaseViewHolder> baseQuickAdapter;

    public PlaySourceView(@NonNull Context context) {
        this(context, null);
    }

    public PlaySourceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaySourceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_source, this);
        ButterKnife.bind(this);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<PlayerBean, BaseViewHolder>(R.layout.layout_source_item_2) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, PlayerBean item) {
                helper.setText(R.id.tv_text, item.getName());
                helper.getView(R.id.tv_text).setSelected(helper.getLayoutPosition() == movieSourcePos);
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayManager.getInstance().changeMovieSource(position);
            }
        });

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onMovieSourceChanged(List<PlayerBean> sources, int pos) {
                // pos is stored before setNewInstance so the rebind already sees the new selection.
                movieSourcePos = pos;
                baseQuickAdapter.setNewInstance(sources);
            }
        };

        // Registered on the PlayManager singleton; destroy removes this same instance.
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }
}
