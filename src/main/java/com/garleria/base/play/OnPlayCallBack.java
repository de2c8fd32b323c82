/*
 * Declares the events a player reports to its listeners: source and clarity lists, episode loading
 * and selection, buffering progress, casting to a DLNA device, seeking, speed, volume, the barrage
 * switch, play state, and duration and progress.
 */
package com.garleria.base.play;

import com.garleria.base.aar.screening.DLNAPlayer;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.entity.PlayerBean;

import java.util.List;

/**
 * Everything a PlayDelegate reports to its listeners.
 */
public interface OnPlayCallBack {

    void onClarityList(List<MovieSourceEntity> clarityList, int pos);

    void onError(String msg);

    void onEpisodePrepared(EpisodesEntity entity);

    void onStartPlay();

    void onLoadingBegin();

    void onLoadingProgress(int percent, float speed);

    void onLoadingEnd();

    void onScreencastBegin(String tvName, DLNAPlayer player);

    void onScreencastCancel();

    void onSeekToPos(long pos);

    void onBarrageEnableChanged(boolean enable);

    void onPlayEpisodesChanged(int pos);

    void onPlaySpeedChanged(float playSpeed);

    void onVoiceChanged(int voice);

    void onEpisodesListLoadComplete(List<EpisodesEntity> episodesList);

    void onMovieSourceChanged(List<PlayerBean> movieSourceList, int pos);

    void onEpisodesListPrepared(List<EpisodesEntity> episodesList, boolean needPlay);

    void onEpisodesCountChanged(String episodesCount);

    void onPlayStatusChanged(int state);

    /**
     * The long and String overloads are separate methods. A listener that handles only one of them
     * never sees calls made to the other.
     */
    void onTotalDurationChanged(long totalDuration);

    void onTotalDurationChanged(String totalDuration);

    void onCurrentDurationChanged(long duration);

    void onCurrentDurationChanged(String duration);

    void onProgressChanged(int progress);
}
