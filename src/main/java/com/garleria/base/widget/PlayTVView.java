/*
 * Casts the current video to a DLNA renderer. Making the panel visible runs DLNAPlayer.search and
 * shows the result, or tvEmpty when nothing is found. Tapping a renderer builds a DLNAPlayer for
 * it and starts the current URL at the current position. The panel is hidden and the renderer
 * passed to PlayManager.screencastBegin only on success; on failure a toast shows the error and
 * the panel stays open for another pick.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.screening.DLNAPlayer;
import com.garleria.base.aar.screening.listener.DLNAControlCallback;
import com.garleria.base.play.PlayManager;

import java.util.List;

import org.jupnp.model.action.ActionInvocation;

/**
 * Cast panel over the player: lists the renderers found; a pick starts the current stream there
 * and hands the renderer to PlayManager.
 */
public class PlayTVView extends BaseControlView {

    public RecyclerView rvList;
    public TextView tvEmpty;
    public BaseQuickAdapter<DLNAPlayer.Renderer, BaseViewHolder> baseQuickAdapter;

    public PlayTVView(@NonNull Context context) {
        this(context, null);
    }

    public PlayTVView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTVView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing is registered with PlayManager, so there is nothing to release.
     */
    public void destroy() {
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_tv, this);
        rvList = findViewById(R.id.rv_list);
        tvEmpty = findViewById(R.id.tv_empty);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<DLNAPlayer.Renderer, BaseViewHolder>(R.layout.layout_source_item_2) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, DLNAPlayer.Renderer item) {
                helper.setText(R.id.tv_text, item.getName());
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the renderer at the tapped row from the list set by the last
                // search.
                cast(baseQuickAdapter.getItem(position));
            }
        });
    }

    /**
     * Every opening searches again, so the list shows the renderers present now.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the panel runs no search and leaves the old list in place.
        if (visibility == VISIBLE) {
            // The search runs on this call's thread, and its result replaces the whole list, so
            // renderers that have gone are dropped.
            List<DLNAPlayer.Renderer> renderers = DLNAPlayer.search();
            baseQuickAdapter.setNewInstance(renderers);
            tvEmpty.setVisibility(renderers.isEmpty() ? VISIBLE : GONE);
        }
    }

    /**
     * The placeholder shows the first argument of screencastBegin as the TV's name.
     */
    private void cast(DLNAPlayer.Renderer renderer) {
        // A new DLNAPlayer is made for each pick and bound to the chosen renderer.
        DLNAPlayer player = new DLNAPlayer(renderer);
        // The TV goes on from where local play is.
        player.start(PlayManager.getInstance().getCurrentUrl(), DateUtil.getTimeForMill(PlayManager.getInstance().getCurrentDuration()), new DLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation invocation) {
                // This goes through this class's setVisibility; because the value is GONE, no new
                // search runs.
                setVisibility(GONE);
                // From here PlayManager holds the player; this view keeps no reference to it.
                PlayManager.getInstance().screencastBegin(renderer.getName(), player);
            }

            @Override
            public void onFailure(@Nullable ActionInvocation invocation, int errorCode, @Nullable String errorMsg) {
                // The panel stays visible, so the user can try another renderer from the same
                // list.
                ToastUtils.show(getContext().getString(R.string.play_tv_failed, errorMsg));
            }

            @Override
            public void onReceived(@Nullable ActionInvocation invocation, @Nullable Object... extra) {

            }
        });
    }
}
