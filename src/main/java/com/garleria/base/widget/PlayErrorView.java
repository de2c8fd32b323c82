/*
 * Shows an error panel over the player with change-source, retry and report actions, driven by
 * callbacks from the PlayManager singleton. initViews inflates the layout, binds the buttons and
 * registers one SimplePlayCallBack. That callback tracks the playback position, shows the panel on
 * an error or an empty episode list, and hides it when playback starts. A retry or source change
 * sets the shared isRetry flag, so the next episode change seeks back to the saved position.
 * destroy must be called to unregister the callback and clear the flag.
 */
package com.garleria.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.entity.PlayerBean;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.event.PlayEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.widget.dialog.ChooseSourceDialog;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放错误
 */
public class PlayErrorView extends LinearLayoutCompat {

    @BindView(R.id.tv_change_source)
    public TextView tvChangeSource;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;
    @BindView(R.id.tv_report_error)
    public TextView tvReportError;

    public SimplePlayCallBack onPlayCallBack;
    /**
     * Holds the last position passed to onCurrentDurationChanged. Zero means no position has been
     * reported yet, and in that case a retry does not seek.
     */
    public long mDuration;
    /**
     * Static, so every instance shares one retry flag. It is reset by destroy, by the next
     * episode change and by the next start.
     */
    public static boolean isRetry;

    public PlayErrorView(@NonNull Context context) {
        this(context, null);
    }

    public PlayErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
        isRetry = false;
    }

    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_error, this);
        ButterKnife.bind(this);
        // Makes the panel consume taps, so they do not reach the views beneath it.
        setClickable(true);
        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onCurrentDurationChanged(long currentDuration) {
                Log.e("garleria","onDurationChanged:"+currentDuration);
                mDuration = currentDuration;
            }

            @Override
            public void onPlayEpisodesChanged(int pos) {
                // Example: playback fails after position 125000 is reported and the user taps
                // Retry, which sets isRetry; the following episode change then calls
                // seekTo(125000). The flag is cleared either way, so only the first episode change
                // after a retry seeks. If onStartPlay arrives first, it clears the flag and the
                // seek is skipped.
                if(mDuration!=0&&isRetry){
                    PlayManager.getInstance().seekTo(mDuration);
                }
                isRetry = false;
            }

            @Override
            public void onError(String error) {
                setVisibility(View.VISIBLE);
                List<PlayerBean> sources = PlayManager.getInstance().getCurrentMovieSource();
                // The change-source button appears only when the current movie has at least one
                // source; a null or empty list hides it.
                tvChangeSource.setVisibility(sources == null || sources.isEmpty() ? GONE : VISIBLE);
            }

            @Override
            public void onEpisodesListLoadComplete(List<EpisodesEntity> episodesList) {
                // An empty episode list leaves nothing to play, so the panel stays up; a non-empty
                // list hides it.
                if (episodesList.isEmpty()) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onStartPlay() {
                setVisibility(GONE);
                isRetry = false;
            }

        };
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }

    @OnClick({R.id.tv_change_source, R.id.tv_retry, R.id.tv_report_error})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_change_source) {
            isRetry = true;
            new ChooseSourceDialog(getContext()).show();
        } else if (id == R.id.tv_retry) {
            isRetry = true;
            // With clarity options present, the current media is replayed: through the no-episodes
            // path when the episode list is empty, or at the current episode index otherwise.
            // Without clarity options, a PlayEvent.Refresh is posted on the default EventBus
            // instead. The panel hides in every case.
            List<MovieSourceEntity> clarityList = PlayManager.getInstance().getCurrentClarityList();
            if (clarityList != null && !clarityList.isEmpty()) {
                if (PlayManager.getInstance().getEpisodesList().isEmpty()) {
                    PlayManager.getInstance().changeSourceWhenNoEpisodes();
                } else {
                    PlayManager.getInstance().play(PlayManager.getInstance().getCurrentPos());
                }
            }else{
                EventBus.getDefault().post(new PlayEvent.Refresh());
            }
            setVisibility(GONE);
        } else if (id == R.id.tv_report_error) {
            reportError();
        }
    }

    private void reportError() {
        // Builds a one-line report from whatever is current and skips the missing parts. With
        // movie name A, episode 01 and source B it reads 《A 01》[源：B]请修复; with no current player it
        // reads 《A 01》[源数据为空]请修复.
        VideoEntity currentMovie = PlayManager.getInstance().getCurrentMovie();
        EpisodesEntity currentEpisodes = PlayManager.getInstance().getCurrentEpisodes();
        PlayerBean currentPlayer = PlayManager.getInstance().getCurrentPlayer();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("《");
        if(currentMovie!=null){
            stringBuilder.append(currentMovie.getVod_name());
        }
        if(currentEpisodes!=null){
            stringBuilder.append(" ");
            stringBuilder.append(currentEpisodes.getDrama());
        }
        stringBuilder.append("》");
        if(currentPlayer!=null){
            stringBuilder.append("[源：");
            stringBuilder.append(currentPlayer.getName());
            stringBuilder.append("]");
        }else{
            stringBuilder.append("[源数据为空");
            stringBuilder.append("]");
        }
        stringBuilder.append("请修复");
        // getContext() must be an Activity that also implements LifecycleProvider, otherwise the casts
        // throw ClassCastException. Only a success shows a toast.
        RetrofitManager.getInstance().
                create(HttpService.class).
                reportError(stringBuilder.toString()).
                compose(ProgressTransformer.applyProgressBar((Activity) getContext())).
                compose(new HttpTransformer<Root<String>>((LifecycleProvider) getContext())).
                subscribe(
                        new HttpObserver<String>() {
                            @Override
                            public void onSuccess(Root<String> info) {
                                ToastUtils.show("报错信息已提交");
                            }
                        }
                );
    }
}
