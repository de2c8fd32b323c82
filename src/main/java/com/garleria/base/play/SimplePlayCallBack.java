/*
 * Gives every OnPlayCallBack method an empty body, so a listener can extend this class and
 * override only the events it needs. Any event it does not override is dropped without effect.
 */
package com.garleria.base.play;

import com.garleria.base.aar.screening.DLNAPlayer;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.entity.PlayerBean;

import java.util.List;

/**
 * OnPlayCallBack with empty bodies; listeners override only what they need.
 */
public class SimplePlayCallBack implements OnPlayCallBack {

    @Override
    public void onClarityList(List<MovieSourceEntity> clarityList, int pos) {
    }

    /**
     * Errors are dropped as well, unless a subclass overrides this method.
     */
    @Override
    public void onError(String msg) {
    }

    @Override
    public void onEpisodePrepared(EpisodesEntity entity) {
    }

    @Override
    public void onStartPlay() {
    }

    @Override
    public void onLoadingBegin() {
    }

    @Override
    public void onLoadingProgress(int percent, float speed) {
    }

    @Override
    public void onLoadingEnd() {
    }

    /**
     * The DLNAPlayer arrives here but is neither kept nor used by this default.
     */
    @Override
    public void onScreencastBegin(String tvName, DLNAPlayer player) {
    }

    @Override
    public void onScreencastCancel() {
    }

    @Override
    public void onSeekToPos(long pos) {
    }

    @Override
    public void onBarrageEnableChanged(boolean enable) {
    }

    @Override
    public void onPlayEpisodesChanged(int pos) {
    }

    @Override
    public void onPlaySpeedChanged(float playSpeed) {
    }

    @Override
    public void onVoiceChanged(int voice) {
    }

    @Override
    public void onEpisodesListLoadComplete(List<EpisodesEntity> episodesList) {
    }

    @Override
    public void onMovieSourceChanged(List<PlayerBean> movieSourceList, int pos) {
    }

    @Override
    public void onEpisodesListPrepared(List<EpisodesEntity> episodesList, boolean needPlay) {
    }

    @Override
    public void onEpisodesCountChanged(String episodesCount) {
    }

    /**
     * The state value keeps whatever meaning the caller gives it; this default ignores it.
     */
    @Override
    public void onPlayStatusChanged(int state) {
    }

    /**
     * Both duration overloads are empty. Overriding one still leaves calls to the other ignored,
     * and the same holds for the two current-duration overloads below.
     */
    @Override
    public void onTotalDurationChanged(long totalDuration) {
    }

    @Override
    public void onTotalDurationChanged(String totalDuration) {
    }

    @Override
    public void onCurrentDurationChanged(long duration) {
    }

    @Override
    public void onCurrentDurationChanged(String duration) {
    }

    @Override
    public void onProgressChanged(int progress) {
    }
}
