/*
 * Wraps one Aliyun AliPlayer and the device's music volume stream, and holds the playback state of
 * one video: its player groups (sources), the episode list of the chosen group, the clarity list
 * of the chosen episode, and the current position and length. prepare() stores the groups and
 * calls getEpisodes(), which loads the episode list over Retrofit and, when asked to play, calls
 * prepareEpisode(). That method restores saved progress and announces the episode. play() fetches
 * the clarity list for an episode and picks one. changeClarity() then writes the referer, user
 * agent and headers into the player config and calls preparePlayer(). The listeners set in
 * setUpPlayer() feed state, position, completion and errors back into these fields, and every
 * change is broadcast to each registered OnPlayCallBack.
 */
package com.garleria.base.play;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.manager.ActivityStackManager;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.aar.screening.DLNAPlayer;
import com.garleria.base.aar.screening.listener.DLNAControlCallback;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.HistoryEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.entity.PlayerBean;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.manager.CallBack;
import com.garleria.base.manager.HistoryManager;
import com.garleria.base.utils.SettingConfigsUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jupnp.model.action.ActionInvocation;

/**
 * The state fields are public, so callers can read or change them directly as well as through the
 * getters, and every broadcast loops over onPlayCallBacks in the order the callbacks were added.
 */
public class PlayDelegate {
    /**
     * Used as the tag of most log lines here; onPlayInfo logs progress under its own tag instead.
     */
    public static final String TAG = "PlayManager";
    //当前是第几集的索引
    public int currentPos = -1;
    //集总时长
    public long totalDuration;
    //当前播放时长
    public long duration;
    //当前播放状态
    public int currentState;
    /**
     * 当前的集
     */
    public List<EpisodesEntity> episodesList;
    /**
     * 当前的集数总长
     */
    public String episodesCount;
    /**
     * 当前片源列表
     */
    public List<PlayerBean> movieSourceList;
    /**
     * 当前片源
     */
    public int movieSourcePos = 0;
    /**
     * 当前清晰度列表
     */
    public List<MovieSourceEntity> clarityList;
    /**
     * 当前清晰度位置
     */
    public int clarityPos = -1;

    /**
     * The last url handed to preparePlayer(); clear() sets it to an empty string.
     */
    public String currentUrl;

    /**
     * Kept so notifyCurrentStatus() can report it; setPlaySpeed() changes it and the player
     * together.
     */
    public float playSpeed = 1;
    //弹幕是否开启
    public boolean isBarrageEnable = true;
    /**
     * 当前视频详情
     */
    public VideoEntity detail;

    /**
     * 是否是投屏播放
     */
    public boolean isScreencast = false;

    /**
     * Subscription of the clarity request started in play(), so cancelPlayDisposable() can stop
     * it.
     */
    public Disposable playDisposable;
    /**
     * Pending 2 s timer of updateUserHistory(); each new call disposes it before starting another.
     */
    public Disposable updateUserHistoryDisposable;
    public Disposable realWatchTimeSubscribe;
    public Disposable timeOutSubscribe;
    /**
     * Subscription of the episode-list request in getEpisodes(), cleared and disposed by clear().
     */
    public Disposable getAllEpisodesDisposable;

    /**
     * Holds the last end time read by setEndTime(), in the same unit as the player's positions.
     */
    public int endTime=0;
    /**
     * 控制音量
     */
    public final AudioManager mAudioManager;

    /**
     * 阿里播放器对象
     */
    public final AliPlayer aliPlayer;
    /**
     * 播放监听回调
     */
    public List<OnPlayCallBack> onPlayCallBacks = new ArrayList<>();

    /***************    投屏参数   ***********/
    public DLNAPlayer mDLNAPlayer;
    // Screencast commands whose result is not used.
    private final DLNAControlCallback ignoreResult = new DLNAControlCallback() {
        @Override
        public void onSuccess(@Nullable ActionInvocation action) {

        }

        @Override
        public void onFailure(@Nullable ActionInvocation action, int code, @Nullable String msg) {

        }

        @Override
        public void onReceived(@Nullable ActionInvocation action, @Nullable Object... objects) {

        }
    };

    /**
     * Uses the context from Utils for both the audio service and the player, so one delegate can
     * outlive any single screen.
     */
    public PlayDelegate() {
        mAudioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
        aliPlayer = AliPlayerFactory.createAliPlayer(Utils.getContext());
        aliPlayer.setTraceId("traceId");
        // Reads the same key that setBarrageEnable() writes, with danmaku on by default.
        isBarrageEnable = SPUtils.getInstance().getBoolean("barrageEnable", true);
        // Must run after aliPlayer is created, since it registers every player listener on it.
        setUpPlayer();
    }

    /**
     * 取消请求列表
     */
    public void cancelPlayDisposable() {
        // Only the clarity request from play() is cancelled here; the episode fetch is cancelled
        // by clear().
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
        }
        Log.e(TAG, "getClarityList:---------- 取消了网络请求");
    }

    /**
     * 改变当前播放的清晰度
     *
     * @param pos
     */
    public void changeClarity(int pos) {
        // Only the upper bound is checked; an index past the end leaves the current clarity and
        // player untouched.
        if (clarityList == null || clarityList.size() - 1 < pos) {
            return;
        }
        clarityPos = pos;
        // Callbacks learn the chosen clarity before the player is reconfigured, so a UI can mark
        // the selection even if the url later fails.
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onClarityList(clarityList, pos);
        }
        MovieSourceEntity source = clarityList.get(pos);
        PlayerConfig config = aliPlayer.getConfig();
        // A copy, so the lines removed below stay in the entry for the next time it is chosen.
        List<String> header = source.getHeader() == null ? null : new ArrayList<>(source.getHeader());
        // The referer from getHeaders() is applied first and can be replaced by a "referer:" line
        // in the header list below.
        if (source.getHeaders() != null && !TextUtils.isEmpty(source.getHeaders().getReferer())) {
            config.mReferrer = source.getHeaders().getReferer();
        } else {
            // Cleared here so a referer from the previously chosen source does not carry over.
            config.mReferrer = null;
        }
        if (header != null && !header.isEmpty()) {
            String removeReferer = "";
            String removeUA = "";
            for (String s : header) {
                // Matching is case-insensitive and by "contains", and the value is the text after
                // the first colon. If several lines match, the last one wins and only that line is
                // removed.
                if (!TextUtils.isEmpty(s) && s.toLowerCase().contains("referer:")) {
                    config.mReferrer = s.substring(s.indexOf(":") + 1);
                    removeReferer = s;
                }
                if (!TextUtils.isEmpty(s) && s.toLowerCase().contains("user-agent:")) {
                    config.mUserAgent = s.substring(s.indexOf(":") + 1);
                    removeUA = s;
                }
            }
            // The matched lines are removed from the copy, so they are not sent twice.
            if (!TextUtils.isEmpty(removeReferer)) {
                header.remove(removeReferer);
            }
            if (!TextUtils.isEmpty(removeUA)) {
                header.remove(removeUA);
            }
            // Whatever lines remain after removing the referer and user-agent lines go out as
            // custom request headers.
            config.setCustomHeaders(header.toArray(new String[]{}));
        } else {
            // An empty or null header list keeps the referer taken from getHeaders() above, and
            // drops the user agent and custom headers of an earlier source.
            config.mUserAgent = null;
            config.setCustomHeaders(null);
        }
        //Header Referer UA
        aliPlayer.setConfig(config);
        //播放
        preparePlayer(source.getUrl());
    }

    /**
     * 切换清晰度到制定进度
     *
     * @param pos
     */
    public void changeClarityAndSeekToDuration(int pos) {
        // Switches the url, then seeks to the last known position, so playback resumes near where
        // the old clarity was.
        changeClarity(pos);
        // onPrepared() also seeks to duration when it is non-zero, so the position is applied
        // again once the new url is ready.
        aliPlayer.seekTo(duration);
    }

    /**
     * 切换片源
     *
     * @param pos
     */
    public void changeMovieSource(int pos) {
        // An index past the end is ignored, and movieSourcePos then keeps its old value.
        if (movieSourceList == null || movieSourceList.size() - 1 < pos) {
            return;
        }
        movieSourcePos = pos;
        // Passes true, so the episode list of the new group is loaded and the episode at
        // currentPos is prepared again.
        getEpisodes(detail, movieSourceList.get(pos), true);
    }

    /**
     * Moves to the next player group, wrapping to the first. With 3 groups and movieSourcePos 2,
     * pos becomes 3 and then 3 % 3 = 0.
     */
    public void changeSourceWhenNoEpisodes() {
        // With no groups, or only one, there is nothing to switch to, so nothing happens.
        if (detail == null || detail.getPlayer() == null || detail.getPlayer().isEmpty() || detail.getPlayer().size() == 1) {
            return;
        }
        int pos = movieSourcePos + 1;
        if (pos >= detail.getPlayer().size()) {
            pos %= detail.getPlayer().size();
        }
        // Uses the two-argument prepare(), so the new episode list is loaded but no episode is
        // prepared automatically.
        prepare(detail, pos);
    }

    /**
     * 清除播放器释放资源
     */
    public void clear() {
        // Returns every index and duration to its "nothing loaded" value; currentPos -1 makes
        // notifyCurrentStatus() skip the episode notification.
        currentPos = -1;
        totalDuration = 0;
        duration = 0;
        currentState = -1;

        episodesList = null;
        episodesCount = "";
        movieSourceList = null;
        // Set to -1, not 0; nextMovieSource() then moves to 0 on its next call.
        movieSourcePos = -1;

        clarityList = null;
        clarityPos = -1;
        currentUrl = "";
        isScreencast = false;
        // Stops playback and clears the last frame, but keeps the player and its listeners for the
        // next prepare().
        aliPlayer.stop();
        aliPlayer.clearScreen();
        // Cancels a still-running episode fetch, so its result cannot overwrite episodesList after
        // the reset.
        if (getAllEpisodesDisposable != null && !getAllEpisodesDisposable.isDisposed()) {
            getAllEpisodesDisposable.dispose();
            getAllEpisodesDisposable = null;
        }
    }

    /**
     * 获取清晰度列表
     *
     * @param videoId：视频ID
     * @param code：当前视频播放组Code
     * @param part：第几集
     */
    public Observable<Root<List<MovieSourceEntity>>> getClarityList(int videoId, String code, int part) {
        // Builds the clarity request for one episode: network work on the io scheduler, results
        // delivered on the Android main thread, and a timeout error to the subscriber after 30 s
        // with no response.
        return RetrofitManager.getInstance()
                .create(HttpService.class)
                .getIndex(videoId, code, part)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS);

    }

    public List<MovieSourceEntity> getCurrentClarityList() {
        return clarityList;
    }

    /**
     * 获取当前播放时长
     *
     * @return
     */
    public long getCurrentDuration() {
        return duration;
    }

    /**
     * 获取当前集
     *
     * @return
     */
    public EpisodesEntity getCurrentEpisodes() {
        // Returns null when there are no episodes or currentPos is past the end of the list.
        if (getEpisodesList().isEmpty() || getEpisodesList().size() - 1 < currentPos) {
            return null;
        }
        return getEpisodesList().get(currentPos);
    }

    /**
     * 获取当前视频详情
     *
     * @return
     */
    public VideoEntity getCurrentMovie() {
        return detail;
    }

    public List<PlayerBean> getCurrentMovieSource() {
        return movieSourceList;
    }

    /**
     * Returns null when no groups are loaded or movieSourcePos is past the end of the list.
     */
    public PlayerBean getCurrentPlayer() {
        if (movieSourceList == null || movieSourceList.size() - 1 < movieSourcePos) {
            return null;
        }
        return movieSourceList.get(movieSourcePos);
    }

    /**
     * 获取当前是第几集
     */
    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * 获取当前的播放状态
     *
     * @return
     */
    public int getCurrentState() {
        return currentState;
    }

    /**
     * 获取当前播放的路径
     *
     * @return
     */
    public String getCurrentUrl() {
        return currentUrl;
    }

    public int getCurrentVoice() {
        // Reads the live device volume of the music stream rather than a cached value.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取下载链接
     *
     * @param pos
     * @param clarityPos
     * @param callBack
     */
    public void getDownloadUrl(int pos, int clarityPos, CallBack<String> callBack) {
        // Silently ignores an index outside the episode list; the callback is then never called.
        if (episodesList == null || episodesList.size() - 1 < pos) {
            return;
        }
        getDownloadUrl(episodesList.get(pos), clarityPos, callBack);
    }

    public void getDownloadUrl(EpisodesEntity episodes, int clarityPos, CallBack<String> callBack) {
        if (episodes == null) {
            return;
        }
        // The clarity index is checked against the clarity list of the playing episode, not
        // against the list fetched for this episode.
        if (clarityList == null || clarityList.size() <= clarityPos) {
            return;
        }
        // Fetches a fresh clarity list for the episode; onCallBack runs on the main thread with
        // the url at clarityPos.
        getClarityList(Integer.valueOf(episodes.getVideo_id()), episodes.getPlyer(), episodes.getJu_id())
                .subscribe(new HttpObserver<List<MovieSourceEntity>>() {
                    @Override
                    public void onSuccess(Root<List<MovieSourceEntity>> root) {
                        // The clarity picked from the playing episode's list, taken from this episode's own list.
                        callBack.onCallBack(root.getData().get(clarityPos).getUrl());
                    }
                });
    }

    /**
     * 获取当前集的列表
     *
     * @return
     */
    public List<EpisodesEntity> getEpisodesList() {
        // Returns a new empty list when nothing is loaded, so adding to the result does not change
        // episodesList.
        if (episodesList == null) {
            return new ArrayList<>();
        } else {
            return episodesList;
        }
    }

    public int getMaxVoice() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    public float getPlaySpeed() {
        return playSpeed;
    }

    public String getReferer() {
        // Reads the referrer from the live player config, so it reflects the last changeClarity()
        // call, and empty when none is set.
        if (aliPlayer.getConfig() != null && !TextUtils.isEmpty(aliPlayer.getConfig().mReferrer)) {
            return aliPlayer.getConfig().mReferrer;
        }
        return "";
    }

    public IPlayer.RotateMode getRotateMode() {
        return aliPlayer.getRotateMode();
    }

    public IPlayer.ScaleMode getScaleMode() {
        return aliPlayer.getScaleMode();
    }

    public DLNAPlayer getScreencastPlayer() {
        return mDLNAPlayer;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * 弹幕是否开启
     *
     * @return
     */
    public boolean isBarrageEnable() {
        return isBarrageEnable;
    }

    public boolean isScreencast() {
        return isScreencast;
    }

    public void nextMovieSource() {
        // With no groups loaded there is nothing to move to.
        if (movieSourceList == null || movieSourceList.isEmpty()) {
            return;
        }
        // Wraps around: with 3 groups and movieSourcePos 2, ++ gives 3 and 3 % 3 = 0; after
        // clear() it goes from -1 to 0.
        movieSourcePos = ++movieSourcePos % movieSourceList.size();
        changeMovieSource(movieSourcePos);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        aliPlayer.pause();
    }

    /**
     * 播放指定片源的指定集
     *
     * @param pos 当前集
     */
    public void play(int pos) {
        // Ignores an index past the end of the episode list.
        if (episodesList == null || episodesList.size() - 1 < pos) {
            return;
        }
        // currentPos is updated before the request, so it already names the new episode while its
        // clarity list loads.
        currentPos = pos;
        EpisodesEntity episodes = episodesList.get(pos);

        getClarityList(Integer.valueOf(episodes.getVideo_id()), episodes.getPlyer(), episodes.getJu_id())
                .subscribe(new HttpObserver<List<MovieSourceEntity>>() {
                    @Override
                    public void onError(int code, String message) {
                        // Besides the base handling, every callback gets the same "url is empty"
                        // message that is used when no url comes back.
                        super.onError(code, message);
                        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                            onPlayCallBack.onError("url is empty");
                        }
                        Log.e(TAG, "onError: code==" + code + "        msg=" + message);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Saved so cancelPlayDisposable() can drop this request if another episode
                        // is chosen first.
                        playDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Root<List<MovieSourceEntity>> root) {
                        // The new list replaces the old one even when it is empty, so
                        // getCurrentClarityList() then returns the empty or null list.
                        clarityList = root.getData();
                        if (clarityList == null || clarityList.isEmpty()) {
                            // Without a clarity list the response's own url is played directly,
                            // and callbacks receive a null list to hide clarity choices.
                            if (!TextUtils.isEmpty(root.getUrl())) {
                                for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                                    onPlayCallBack.onClarityList(null, pos);
                                }
                                preparePlayer(root.getUrl());
                            } else {
                                for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                                    onPlayCallBack.onError("url is empty");
                                }
                            }
                        } else {
                            // A clarity the user already chose is kept across episodes as long as
                            // the new list is long enough.
                            if (clarityPos >= 0 && clarityPos < clarityList.size()) {
                                changeClarity(clarityPos);
                                return;
                            }
                            // Otherwise the first entry named exactly "1080P" is chosen; for names
                            // ["720P", "1080P"] and clarityPos -1 that is index 1.
                            for (int i = 0; i < clarityList.size(); i++) {
                                if (TextUtils.equals("1080P", clarityList.get(i).getName())) {
                                    changeClarity(i);
                                    return;
                                }
                            }
                            //默认播放第一个
                            changeClarity(0);
                        }
                    }
                });
    }

    /**
     * Loads the group's episode list without preparing an episode.
     */
    public void prepare(VideoEntity detail, int movieSourcePos) {
        prepare(detail, movieSourcePos, false);
    }

    /**
     * 准备播放列表
     *
     * @param detail         当前视频详情
     * @param movieSourcePos 当前片源
     */
    public void prepare(VideoEntity detail, int movieSourcePos, boolean needPlay) {
        // Both fields are set before validation, so a failed call still replaces the stored detail
        // and group index.
        this.movieSourcePos = movieSourcePos;
        this.detail = detail;
        // With no detail, no groups, or an index past the end, each callback gets an error and no
        // request is made.
        if (detail == null
                || detail.getPlayer() == null
                || detail.getPlayer().size() - 1 < movieSourcePos) {
            for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                onPlayCallBack.onError("播放组列表为空");
            }
            return;
        }
        movieSourceList = detail.getPlayer();
        PlayerBean playerBean = movieSourceList.get(movieSourcePos);
        // movieSourceList must be set first, since getEpisodes() broadcasts it and
        // getAllEpisodes() reads the group code from it.
        getEpisodes(detail, playerBean, needPlay);
    }

    /**
     * The non-forced form does not reload an episode that is already current.
     */
    public void prepareEpisode(int pos) {
        prepareEpisode(pos, false);
    }

    /**
     * 准备播放集数
     *
     * @param pos 第几集
     */
    public void prepareEpisode(int pos, boolean force) {
        // An index outside the list (-1 after clear(), or past the end of a shorter source) is
        // answered with a null episode before the list is read.
        if (episodesList == null || pos < 0 || episodesList.size() - 1 < pos) {
            for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                onPlayCallBack.onEpisodePrepared(null);
            }
            return;
        }
        //读取已保存的播放进度
        if (SPUtils.getInstance().contains(episodesList.get(pos).getVideo_id())) {
            // Saved progress is a string of comma-separated numbers stored under the episode's
            // video id; its first field is the resume position.
            duration = Long.parseLong(SPUtils.getInstance().getString(episodesList.get(pos).getVideo_id() + "").split(",")[0]);
        } else {
            // An episode with no saved entry starts from position 0.
            duration = 0;
        }
        //防止重复加载
        if (pos == currentPos && !force) {
            // The saved position is read before this check, so even an ignored repeat call resets
            // duration to the stored value.
            return;
        }
        // The old stream is stopped before currentPos changes, so a position update for the old
        // url cannot be saved under the new episode.
        aliPlayer.stop();
        currentPos = pos;
        EpisodesEntity episodes = episodesList.get(pos);
        if (episodes == null) {
            return;
        }
        // An episode with ju_id -1 is not announced to the callbacks.
        if (episodes.getJu_id() != -1) {
            //设置集显示
            setEdpisodesPrepared(episodes);
        } else {
            PlayerBean playerBean = movieSourceList.get(movieSourcePos);
        }
    }


    /**
     * Everything that loads a url into the local player ends here: clarity changes and direct urls
     * from play().
     */
    public void preparePlayer(String url) {
        currentUrl = url;
        UrlSource uriSource = new UrlSource();
        uriSource.setUri(url);
        aliPlayer.setDataSource(uriSource);
        // The player prepares asynchronously; onPrepared() later reads the length and seeks to any
        // saved position.
        aliPlayer.prepare();
        // Auto-play is off while casting, so the local player prepares but stays paused and the TV plays the url from its start.
        aliPlayer.setAutoPlay(!isScreencast);
        if (isScreencast) {
            // The cast always starts at time 0, whatever duration holds.
            mDLNAPlayer.start(url, DateUtil.getTimeForMill(0), ignoreResult);
        }
        // Each callback gets onStartPlay and then onLoadingBegin.
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onStartPlay();
            onPlayCallBack.onLoadingBegin();
        }
    }

    /**
     * 删除播放监听回调
     *
     * @param onPlayCallBack
     */
    public void removePlayCallBack(OnPlayCallBack onPlayCallBack) {
        onPlayCallBacks.remove(onPlayCallBack);
    }

    /**
     * 开始投屏
     */
    public void screencastBegin(String url, DLNAPlayer player) {
        // The device is stored before pausing, so preparePlayer() can send later urls to it.
        this.mDLNAPlayer = player;
        pause();
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            // isScreencast is still false while callbacks handle onScreencastBegin, and only
            // becomes true after all have run.
            onPlayCallBack.onScreencastBegin(url, player);
        }
        isScreencast = true;
    }

    /**
     * 取消投屏
     */
    public void screencastCancel() {
        // Local playback resumes before the callbacks are told and before the cast device is
        // stopped.
        start();
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onScreencastCancel();
        }
        if (mDLNAPlayer != null) {
            mDLNAPlayer.stop(ignoreResult);
        }
        isScreencast = false;
        // Dropping the device keeps preparePlayer() from sending further urls to it.
        mDLNAPlayer = null;
    }

    /**
     * 跳转播放位置
     *
     * @param pos
     */
    public void seekTo(long pos) {
        aliPlayer.seekTo(pos);
        // duration is updated at once, so notifyCurrentStatus() and
        // changeClarityAndSeekToDuration() see the new position before the player reports it.
        duration = pos;
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onSeekToPos(pos);
        }
    }

    /**
     * Converts a percent into a position: progress 25 with totalDuration 200000 gives 0.25 ×
     * 200000 = 50000.
     */
    public void seekToProgress(long progress) {
        long pos = (long) ((progress / 100.0) * totalDuration);
        // Unlike seekTo(), duration is not updated here; it changes with the next position report
        // from the player.
        aliPlayer.seekTo(pos);
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onSeekToPos(pos);
        }
    }

    /**
     * 设置弹幕是否启用
     *
     * @param enable
     */
    public void setBarrageEnable(boolean enable) {
        // Saved under the same key the constructor reads, so the choice survives a restart.
        SPUtils.getInstance().put("barrageEnable", enable);
        isBarrageEnable = enable;
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onBarrageEnableChanged(isBarrageEnable);
        }
    }

    /**
     * 设置集
     *
     * @param pos
     */
    public void setCurrentPos(int pos) {
        // Only stores and broadcasts the index; no episode is loaded or played.
        currentPos = pos;
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onPlayEpisodesChanged(pos);
        }
    }

    public void setMirrorMode(int mirrorMode) {
        // Only 0, 90, 180 and 270 map to a rotate mode; any other value leaves the player's
        // rotation as it was.
        switch (mirrorMode) {
            case 0:
                aliPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_0);
                break;
            case 90:
                aliPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_90);
                break;
            case 180:
                aliPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_180);
                break;
            case 270:
                aliPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_270);
                break;
        }
    }

    /**
     * 添加监听回调
     *
     * @param onPlayCallBack
     */
    public void setOnPlayCallBack(OnPlayCallBack onPlayCallBack) {
        // A callback is added only once, but current state is replayed to it on every call.
        if (!onPlayCallBacks.contains(onPlayCallBack)) {
            onPlayCallBacks.add(onPlayCallBack);
        }
        // Replays the current state, so a newly shown screen catches up without waiting for the
        // next change.
        notifyCurrentStatus(onPlayCallBack);
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
        aliPlayer.setSpeed(playSpeed);
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onPlaySpeedChanged(playSpeed);
        }
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        aliPlayer.setScaleMode(scaleMode);
    }

    public void setSurface(Surface surface) {
        aliPlayer.setSurface(surface);
    }

    /**
     * 设置音量
     *
     * @param index
     */
    public void setVoice(int index) {
        // Flag 0 sets the music stream volume without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onVoiceChanged(index);
        }
    }

    /**
     * 开始截图
     */
    public void snapshot() {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Observable.just(true) : new RxPermissions((FragmentActivity) ActivityStackManager.getInstance().getTopActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A value of true means the permissions were granted; on Android 10 and
                        // later no permission is requested and true is emitted at once.
                        Log.e(TAG, "开始截图");
                        if (!aBoolean) {
                            ToastUtils.show("获取权限失败，无法保存");
                            return;
                        }
                        // The image arrives later through onSnapShot(), which saves it to the
                        // gallery.
                        aliPlayer.snapshot();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 开始播放
     */
    public void start() {
        aliPlayer.start();
    }

    public void surfaceChanged() {
        aliPlayer.surfaceChanged();
    }

    /**
     * 切换当前播放状态
     */
    public void toggle() {
        // 3：正在播放
        if (currentState != IPlayer.started) {
            // Any state other than started, such as paused, prepared or stopped, counts as "not
            // playing" and starts playback.
            start();
        } else {
            pause();
        }
    }

    //设置界面的集数等信息
    private void getAllEpisodes(ListRoot<EpisodesEntity> listRoot) {
        // Pads the episode list up to the total count with placeholder episodes after the highest
        // ju_id seen.
        List<EpisodesEntity> data = new ArrayList<>();
        List<EpisodesEntity> list = listRoot.getList();
        int maxCount = 0;
        for (EpisodesEntity listBean : list) {
            // The display name of each fetched episode is overwritten with its ju_id as text.
            listBean.setJuName(String.valueOf(listBean.getJu_id()));
            maxCount = Math.max(maxCount, listBean.getJu_id());
        }
        data.addAll(list);
        int count = listRoot.getCount();
        int availableCount = count - data.size();
        // With fetched ju_ids 1 to 50 and a count of 80, availableCount is 30, and placeholders
        // get ju_id 51 to 80.
        for (int i = 0; i < availableCount; i++) {
            EpisodesEntity episodesEntity = new EpisodesEntity();
            episodesEntity.setJuName(String.valueOf(maxCount + i + 1));
            episodesEntity.setJu_id(maxCount + i + 1);
            // Placeholders carry the video id and group code, which is all play() needs to fetch
            // their clarity list.
            episodesEntity.setVideo_id(detail.getVod_id() + "");
            episodesEntity.setPlyer(movieSourceList.get(movieSourcePos).getCode());
            data.add(episodesEntity);
        }
        // Replaces the list already broadcast by getEpisodes(), and callbacks are told again with
        // the padded list.
        episodesList = data;
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onEpisodesListLoadComplete(episodesList);
        }
    }

    /**
     * 获取分集剧情列表
     */
    private void getEpisodes(VideoEntity detail, PlayerBean playerBean, boolean needPlay) {
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            // Callbacks hear of the new group before its episodes arrive.
            onPlayCallBack.onMovieSourceChanged(movieSourceList, movieSourcePos);
        }
        // Asks for the first page of 50 episodes for this video and group; results are handled on
        // the main thread.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesPlayersEpisodes(1, 50, detail.getVod_id(), playerBean.getCode())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ListRoot<EpisodesEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Kept so clear() can cancel the episode fetch while it is in flight.
                        getAllEpisodesDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Root<ListRoot<EpisodesEntity>> listRoot) {
                        // The fetched page replaces the episode list before any callback runs, so
                        // callbacks read the new list.
                        episodesList = listRoot.getData().getList();
                        episodesCount = detail.getVod_remarks();
                        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                            onPlayCallBack.onEpisodesListPrepared(episodesList, needPlay);
                            onPlayCallBack.onEpisodesListLoadComplete(episodesList);
                            onPlayCallBack.onEpisodesCountChanged(episodesCount);
                        }
                        // When the total count is larger than this page, placeholders fill in the
                        // rest.
                        if (listRoot.getData().getCount() > episodesList.size()) {
                            getAllEpisodes(listRoot.getData());
                        }
                        if (needPlay) {
                            // Forced, because currentPos usually already equals the episode being
                            // shown; if currentPos is -1 callbacks get a null episode.
                            prepareEpisode(currentPos, true);
                        }
                    }
                });
    }


    /**
     * 当前播放器结束
     */
    private void onPlayCompletion() {
        // Goes to the next episode only when auto-next is on and a next one exists; the last
        // episode just stops.
        if (SettingConfigsUtils.isAutoNext() && episodesList != null && currentPos + 1 <= episodesList.size() - 1) {
            //自动播放下一集
            prepareEpisode(currentPos + 1);
        } else {
            aliPlayer.stop();
        }
    }

    /**
     * 播放器状态发生了变化
     *
     * @param newState
     */
    private void onStateChanged(int newState) {
        // Stored before broadcasting, so callbacks that call toggle() or getCurrentState() see the
        // new state.
        currentState = newState;
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onPlayStatusChanged(newState);
        }
    }

    private void notifyCurrentStatus(OnPlayCallBack onPlayCallBack) {
        if (onPlayCallBack == null) {
            return;
        }
        // The total length is sent only once known, both as a number and as formatted time.
        if (totalDuration != 0L) {
            onPlayCallBack.onTotalDurationChanged(totalDuration);
            onPlayCallBack.onTotalDurationChanged(DateUtil.getTimeForMill(totalDuration));
        }
        // Position is sent in both forms, formatted and raw, even when it is 0.
        onPlayCallBack.onCurrentDurationChanged(DateUtil.getTimeForMill(duration));
        onPlayCallBack.onCurrentDurationChanged(duration);
        onPlayCallBack.onPlayStatusChanged(currentState);
        if (episodesList != null) {
            onPlayCallBack.onEpisodesListLoadComplete(episodesList);
        }
        onPlayCallBack.onEpisodesCountChanged(episodesCount);
        if (currentPos != -1) {
            onPlayCallBack.onPlayEpisodesChanged(currentPos);
        }
        if (movieSourceList != null) {
            onPlayCallBack.onMovieSourceChanged(movieSourceList, movieSourcePos);
        }
        // Progress is the percent of the length: duration 50000 of totalDuration 200000 gives 25.
        onPlayCallBack.onProgressChanged((int) ((duration / (double) totalDuration) * 100));
        if (clarityList != null) {
            onPlayCallBack.onClarityList(clarityList, clarityPos);
        }
        onPlayCallBack.onPlaySpeedChanged(playSpeed);
        // Reports the live device volume, not a stored value.
        onPlayCallBack.onVoiceChanged(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        onPlayCallBack.onBarrageEnableChanged(isBarrageEnable);
    }

    /**
     * 截图成功
     *
     * @param bitmap
     * @param width
     * @param height
     */
    private void onSnapShot(Bitmap bitmap, int width, int height) {
        Log.e(PlayDelegate.TAG, "截图成功:" + Thread.currentThread().getName());
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // Saves into the gallery through the top activity and shows a toast when saving finishes.
        DisplayUtil.saveImageToGallery(topActivity, bitmap, new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("已保存到相册");
            }
        });
    }

    /**
     * 播放出错
     *
     * @param errorInfo
     */
    private void onPlayError(ErrorInfo errorInfo) {
        ErrorCode errorCode = errorInfo.getCode();
        String msg = errorInfo.getMsg();
        Log.e(TAG, "播放器出错onError: " + msg + " errorCode=" + errorCode);
        // Stops the player before telling the callbacks, so none of them sees a still-running
        // stream.
        aliPlayer.stop();
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onError(msg);
        }
    }

    /**
     * 播放信息回调
     *
     * @param infoBean
     */
    private void onPlayInfo(InfoBean infoBean) {
        // Only position reports are handled; other info codes are ignored.
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            duration = infoBean.getExtraValue();
            Log.e("playerdev", "播放进度:" + duration);
            //更新播放时长
            updateUserHistory();
            for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                onPlayCallBack.onCurrentDurationChanged(duration);
                onPlayCallBack.onCurrentDurationChanged(DateUtil.getTimeForMill(duration));
                onPlayCallBack.onProgressChanged((int) ((duration / (double) totalDuration) * 100));
            }
            // An end time saved for the episode (second field of the stored string) acts as a
            // point after which the rest is skipped.
            int endTime = setEndTime();
            // For a stored "120000,1500000", once the position reaches 1500000 the player stops
            // and the next episode is prepared.
            if (endTime > 0 && duration >= endTime) {
                aliPlayer.stop();
                if (currentPos + 1 <= episodesList.size() - 1) {
                    prepareEpisode(currentPos + 1);
                }
            }
        }
    }

    /**
     * 本地播放回调,当前视频准备成功
     */
    private void onPrepared() {
        // The length is known only after prepare, so it is read here and sent as a number and as
        // formatted time.
        totalDuration = aliPlayer.getDuration();
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            onPlayCallBack.onTotalDurationChanged(totalDuration);
            onPlayCallBack.onTotalDurationChanged(DateUtil.getTimeForMill(totalDuration));
        }
        if (duration != 0) {
            // Resumes from the saved or last known position; when duration is 0 playback starts at
            // the beginning.
            aliPlayer.seekTo(duration);
        }
    }

    /**
     * 设置当前播放组的集
     *
     * @param entity 集
     */
    private void setEdpisodesPrepared(EpisodesEntity entity) {
        for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
            // Each callback gets the episode and a loading start before the episode index is
            // broadcast.
            onPlayCallBack.onEpisodePrepared(entity);
            onPlayCallBack.onLoadingBegin();
        }
        // Rebroadcasts the current index, so callbacks also receive onPlayEpisodesChanged for this
        // episode.
        setCurrentPos(currentPos);
    }

    private int setEndTime(){
        // Returns 0, meaning no end time, when there is no current episode or nothing is saved for
        // it.
        if (getCurrentEpisodes() == null) {
            return 0;
        }
        if (SPUtils.getInstance().contains(getCurrentEpisodes().getVideo_id())) {
            // Takes the second comma-separated field of the saved progress string and keeps it in
            // the endTime field.
            endTime=Integer.parseInt(SPUtils.getInstance().getString(getCurrentEpisodes().getVideo_id()).split(",")[1]);
            Log.e(TAG, "setEndTime: " + endTime);
        } else {
            return 0;
        }
        return endTime;
    }

    /**
     * 初始化播放监听回调
     */
    private void setUpPlayer() {
        // Called once from the constructor; each player event is routed to a private handler or
        // straight to the callbacks.
        aliPlayer.setOnStateChangedListener(this::onStateChanged);
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Loading begin, progress and end are passed through unchanged to every callback.
                for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                    onPlayCallBack.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float speed) {
                for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                    onPlayCallBack.onLoadingProgress(percent, speed);
                }
            }

            @Override
            public void onLoadingEnd() {
                for (OnPlayCallBack onPlayCallBack : onPlayCallBacks) {
                    onPlayCallBack.onLoadingEnd();
                }
            }
        });
        aliPlayer.setOnCompletionListener(this::onPlayCompletion);
        aliPlayer.setOnErrorListener(this::onPlayError);
        aliPlayer.setOnPreparedListener(this::onPrepared);
        aliPlayer.setOnInfoListener(this::onPlayInfo);
        aliPlayer.setOnSnapShotListener(this::onSnapShot);
    }

    /**
     * 更新用户播放历史
     */
    private void updateUserHistory() {
        // Any pending write is cancelled first, so only the newest position is saved.
        if (updateUserHistoryDisposable != null && !updateUserHistoryDisposable.isDisposed()) {
            updateUserHistoryDisposable.dispose();
        }
        if (!UserManager.get().isLogin() && getCurrentEpisodes() == null) {
            return;
        }
        // No history is written without a current episode.
        if (getCurrentEpisodes() == null) {
            return;
        }
        HistoryEntity entity = new HistoryEntity();
        // end_time is the position reached; release_time is what remains, so 1200000 of 3000000
        // gives 1800000.
        entity.setEnd_time(duration);
        entity.setRelease_time(totalDuration - duration);
        entity.setPlayer(getCurrentEpisodes().getPlyer());
        entity.setDrama(getCurrentEpisodes().getDrama());
        // Video-level details come from detail, so prepare() must have set it before playback
        // reports positions.
        entity.setVod_remarks(detail.getVod_remarks());
        entity.setVod_id(detail.getVod_id());
        entity.setName(detail.getVod_name());
        entity.setPic(detail.getVod_pic());
        entity.setActor(detail.getVod_actor());
        entity.setVod_class(detail.getVod_class());
        //等待2s后提交
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next call can cancel this timer before it fires.
                        updateUserHistoryDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Runs only if no newer position report came within 2 s.
                        HistoryManager.addHistory(entity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
