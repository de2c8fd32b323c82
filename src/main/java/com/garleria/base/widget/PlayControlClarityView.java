/*
 * Lists the clarities PlayManager reports and asks PlayManager to switch when one is tapped. The
 * list and the highlighted row come only from the onClarityList callback that initViews registers.
 * A tap does not move the highlight itself; the highlight changes when PlayManager reports a new
 * pos. destroy removes that same callback object from PlayManager, so it relies on initViews
 * having run.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

import java.util.List;

/**
 * Clarity picker over the player: a pick switches the stream and keeps the position.
 */
public class PlayControlClarityView extends BaseControlView {

    public RecyclerView rvList;
    /**
     * Index of the row drawn as selected; it is 0 until the first onClarityList, but the list is
     * empty until then too.
     */
    public int clarityPos;
    public SimplePlayCallBack onPlayCallBack;
    public BaseQuickAdapter<MovieSourceEntity, BaseViewHolder> baseQuickAdapter;

    public PlayControlClarityView(@NonNull Context context) {
        this(context, null);
    }

    public PlayControlClarityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlClarityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_control_clarity, this);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<MovieSourceEntity, BaseViewHolder>(R.layout.layout_source_item_2) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, MovieSourceEntity item) {
                helper.setText(R.id.tv_text, item.getName());
                // Every rebind recomputes the selected state, so a change to clarityPos shows once
                // the adapter redraws.
                helper.getView(R.id.tv_text).setSelected(helper.getLayoutPosition() == clarityPos);
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position goes straight to PlayManager as the index into the list it last
                // delivered.
                PlayManager.getInstance().changeClarityAndSeekToDuration(position);
            }
        });

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onClarityList(List<MovieSourceEntity> clarityList, int pos) {
                // pos is stored before the data is replaced so the rows bound by setNewInstance
                // already use it.
                clarityPos = pos;
                baseQuickAdapter.setNewInstance(clarityList);
            }
        };

        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }
}
