/*
 * Runs video playback for one movie. It takes a video, a movie id or a resume request from the
 * launching intent, and fetches the movie details when only an id is given. It then fills the
 * cover images and four switchable fragment pages and hands the video to the shared PlayManager
 * singleton to prepare. A SimplePlayCallBack registered on PlayManager decides which episode is
 * prepared and applies any pending start position once the duration is known. Orientation changes
 * resize HDPlayer and toggle fullscreen, and EventBus events drive reloads, seeks, barrage
 * sending, layout switches and the cache page. initViews must run before loadData, since loadData
 * uses the fragments it creates.
 */
package com.garleria.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.manager.ActivityStackManager;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.FastBlurUtils;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.PlayerBean;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.event.BarrageEvent;
import com.garleria.base.event.DownloadEvent;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.event.PianTouEvent;
import com.garleria.base.event.PlayEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.manager.WindowViewManager;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.ui.fragmet.CacheEpisodeFragment;
import com.garleria.base.ui.fragmet.ChooseEpisodeFragment;
import com.garleria.base.ui.fragmet.IntroduceFragment;
import com.garleria.base.ui.fragmet.PlayDetailFragment;
import com.garleria.base.utils.SystemConfigUtils;
import com.garleria.base.widget.HDPlayer;
import com.garleria.base.widget.dialog.CommentsDialog;
import com.garleria.library.ViewSwitcher;

import com.aliyun.player.IPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.garleria.library.SwitcherHelper;
import com.garleria.library.SwitcherItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page switching, playback callbacks and orientation state all live on this instance, while
 * PlayManager is a shared singleton that keeps running after onDestroy whenever the small window
 * is showing.
 */
public class PlayActivity extends BaseActivity {
    //screenWidth
    public int screenWidth;
    /**
     * Read only in onConfigurationChanged: a value of 1 makes the portrait player fill its parent
     * with layout mode 0, and any other value gives a 213dp height with mode 2.
     */
    public int lin_type = 0;
    /**
     * Saved episode index for the current movie, refreshed in onResume. It is used only when no
     * episode number was requested and must lie in 1..size-1, otherwise episode 0 is prepared.
     */
    public int history_index = 0;
    @BindView(R.id.vs_play)
    public ViewSwitcher vsPlay;
    @BindView(R.id.hd_player)
    public HDPlayer hdPlayer;
    @BindView(R.id.rl_placeholder)
    public RelativeLayout rlPlaceholder;
    @BindView(R.id.iv_video_bg)
    public ImageView ivVideoBg;
    @BindView(R.id.iv_video)
    public ImageView ivVideo;
    public PlayDetailFragment playFragment;
    public IntroduceFragment introduceFragment;
    public ChooseEpisodeFragment chooseEpisodeFragment;
    public CacheEpisodeFragment cacheEpisodeFragment;
    public SwitcherHelper switcherHelper;
    public SimplePlayCallBack onPlayCallBack;
    /**
     * Last video passed to setUpViewsWithData. The small-window restore action relaunches the
     * activity with it.
     */
    public VideoEntity mVideoEntity;

    /**
     * loadData casts this extra back with getSerializableExtra and sets it up directly, with no
     * details request and no PlayManager preparation.
     */
    public static void start(Context context, VideoEntity video) {
        Intent starter = new Intent(context, PlayActivity.class);
        starter.putExtra("video", video);
        context.startActivity(starter);
    }

    /**
     * With only an id, loadData fetches the details. No player code is set, so the first player
     * source is prepared.
     */
    public static void start(Context context, int movies_id) {
        Intent starter = new Intent(context, PlayActivity.class);
        starter.putExtra("movies_id", movies_id);
        context.startActivity(starter);
    }

    /**
     * Resume entry: the player code chooses the player source, episodes_num chooses the episode by
     * its drama value, and watch_time is the start position in the unit PlayManager.seekTo takes.
     */
    public static void start(Context context, String movies_players_id, int movies_id, String episodes_num, long watch_time) {
        Intent starter = new Intent(context, PlayActivity.class);
        starter.putExtra("movies_id", movies_id);
        starter.putExtra("episodes_num", episodes_num);
        starter.putExtra("watch_time", watch_time);
        starter.putExtra("movies_players_id", movies_players_id);
        context.startActivity(starter);
    }

    //手机方向改变监听
    public OrientationEventListener orientationEventListener;
    public int movies_id;
    public String episodes_num;
    /**
     * Zero means no pending seek. onTotalDurationChanged uses a nonzero value once and then resets
     * it to zero.
     */
    public long watch_time; //设置的当前播放时间
    /**
     * Matched against PlayerBean.getCode() to pick the player source. A null value or no match
     * falls back to index 0.
     */
    public String playerCode;
    /**
     * Kept so onDestroy can dispose the details request if it is still running.
     */
    public Disposable loadDisposable;
    public boolean isFinish = false;
    public String TAG = "PlayActivity";

    /**
     * Maps raw sensor angles to two rotation values: 0..180 give 180, and 181..359 give 0.
     * ORIENTATION_UNKNOWN (-1) also passes the <= 180 test, so it gives 180. The listener fires on
     * every sensor change, but setHdPlayerView acts only while isHen is true.
     */
    private void OnHdPlayerListener() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                Log.w(TAG, "setHdPlayerView:------------- " + orientation);
                if (orientation <= 180) {
                    setHdPlayerView(180);
                } else {
                    setHdPlayerView(0);
                }
            }
        };
        orientationEventListener.enable();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getResId() {
        return R.layout.activity_play;
    }

    /**
     * Reads the launch extras before setStrTime so a stored position can fill watch_time. The
     * fragments are added in index order: 0 play, 1 introduce, 2 choose episode, 3 cache.
     * onBackPressed and downloadEvent rely on that order.
     */
    @Override
    public void initViews() {
        showStatusBar();
        hideActionBar();
        setStatusBarBackgroundColor(Color.BLACK);
        restoreStatusBarMode();
        hdPlayer.setPlayDelegate(PlayManager.getInstance());
        // The placeholder covers the player whenever the system config turns video off.
        rlPlaceholder.setVisibility(SystemConfigUtils.getSystemConfig().isShowVideo() ? View.GONE : View.VISIBLE);
        //获取屏幕的宽度
        screenWidth = DisplayUtil.getScreenWidth(this);
        movies_id = getIntent().getIntExtra("movies_id", 0);
        episodes_num = getIntent().getStringExtra("episodes_num");
        watch_time = getIntent().getLongExtra("watch_time", 0);
        playerCode = getIntent().getStringExtra("movies_players_id");
        // Must follow the extras reads, because it uses movies_id as the preference key and fills
        // watch_time only when no positive value was passed.
        setStrTime();
        Log.e(TAG, "episodes_num:" + episodes_num);
        Log.e(TAG, "playerCode:" + playerCode);
        switcherHelper = vsPlay.getSwitcherHelper();
        playFragment = PlayDetailFragment.newInstance();
        switcherHelper.add(playFragment, getSupportFragmentManager());
        introduceFragment = IntroduceFragment.newInstance();
        switcherHelper.add(introduceFragment, getSupportFragmentManager()).setPageAnimation(SwitcherItem.ANIM_SLIDE_UP);
        chooseEpisodeFragment = ChooseEpisodeFragment.newInstance();
        switcherHelper.add(chooseEpisodeFragment, getSupportFragmentManager()).setPageAnimation(SwitcherItem.ANIM_SLIDE_UP);
        cacheEpisodeFragment = CacheEpisodeFragment.newInstance();
        switcherHelper.add(cacheEpisodeFragment, getSupportFragmentManager()).setPageAnimation(SwitcherItem.ANIM_SLIDE_UP);
        onPlayCallBack = new SimplePlayCallBack() {
            @Override //播放状态改变监听
            public void onPlayStatusChanged(int playState) {
                Log.e(TAG, "onPlayStatusChanged: ++++++++++++state=" + playState);
                // keep the screen on only while in state 3
                switch (playState) {
                    case IPlayer.started:
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;

                    case IPlayer.idle:
                    case IPlayer.initalized:
                    case IPlayer.prepared:
                    case IPlayer.paused:
                    case IPlayer.stopped:
                    case IPlayer.completion:
                    case IPlayer.error:
                        // Every other listed state clears the flag, so a paused, finished or
                        // failed player lets the screen turn off.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        break;
                }
            }

            @Override
            public void onStartPlay() {
                Log.e(TAG, "onStartPlay: +++++++++++");
            }

            @Override
            public void onTotalDurationChanged(long totalDuration) {
                Log.e(TAG, "onTotalDurationChanged: ++++++++++seekTo()");
                // The pending position is applied once, then cleared so later duration reports do
                // not seek back. For example, watch_time 90000 seeks to 90000 and then becomes 0.
                if (watch_time != 0) {
                    PlayManager.getInstance().seekTo(watch_time);
                    watch_time = 0;
                }
            }

            @Override
            public void onEpisodesListLoadComplete(List<EpisodesEntity> episodesList) {
                Log.e(TAG, "onEpisodesListLoadComplete: ");
                // Prepares the first episode whose drama string equals the requested one. With no
                // request or no match, nothing is prepared here.
                if (!TextUtils.isEmpty(episodes_num)) {
                    for (int i = 0; i < episodesList.size(); i++) {
                        if (TextUtils.equals(episodesList.get(i).getDrama(), episodes_num)) {
                            PlayManager.getInstance().prepareEpisode(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onEpisodesListPrepared(List<EpisodesEntity> episodesList, boolean showTips) {
                Log.e(TAG, "onPlayEpisodesPrepared episodes_num=" + episodes_num + " ");
                if (!TextUtils.isEmpty(episodes_num)) {
                    for (int i = 0; i < episodesList.size(); i++) {
                        if (TextUtils.equals(episodesList.get(i).getDrama(), episodes_num)) {
                            PlayManager.getInstance().prepareEpisode(i);
                            break;
                        }
                    }
                } else {
                    // With no requested episode, the saved index is used only when the list came
                    // without tips. For example, history_index 3 with 10 episodes prepares episode
                    // 3, while 0 or 12 falls back to episode 0.
                    if (!showTips) {
                        if (history_index > 0 && history_index < PlayManager.getInstance().getEpisodesList().size()) {
                            PlayManager.getInstance().prepareEpisode(history_index);
                        } else {
                            PlayManager.getInstance().prepareEpisode(0);
                        }
                    }
                }
            }

            @Override
            public void onPlayEpisodesChanged(int episodesCurrentPos) {
                Log.e(TAG, "onPlayEpisodesChanged:+++++++++" + episodesCurrentPos);
                // Once any episode change is reported, the requested number is dropped, so later
                // list callbacks use the saved index instead of forcing that episode again.
                if (!TextUtils.isEmpty(episodes_num)) {
                    episodes_num = null;
                }
            }
        };
        // Registered on the shared singleton and removed again in onDestroy.
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
        // The activity finishes only if showSmallWindow reports that the window is shown. The
        // window's restore action relaunches this activity on the current top activity with
        // mVideoEntity.
        hdPlayer.setOnClickSmallWindowListener(new Runnable() {
            @Override
            public void run() {
                boolean show = WindowViewManager.getInstance().showSmallWindow(PlayActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        start(ActivityStackManager.getInstance().getTopActivity(), mVideoEntity);
                    }
                });
                if (show) {
                    finish();
                }
            }
        });

        // Starts sensor listening so the picture can be flipped during landscape playback.
        OnHdPlayerListener();
    }

    @Override
    public void loadData() {

        // Set ADD_TYPE from the stored YK and Jlsp states; some states require login
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString(Constants.YK_State))) {
            String yk_state = SPUtils.getInstance().getString(Constants.YK_State);
            String values = SPUtils.getInstance().getString(Constants.Jlsp_State);
            // For YK_State "0", a missing login opens the login screen, and Jlsp_State "0" also
            // stops loading. For "1", ADD_TYPE just follows the login state. Other Jlsp_State
            // values or YK_State values leave ADD_TYPE unchanged.
            switch (yk_state) {
                case "0":
                    if (values.equals("1") && !UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = false;
                        startNext(LoginActivity.class);
                    } else if (values.equals("1") && UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = true;
                    } else if (values.equals("0") && !UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = false;
                        startNext(LoginActivity.class);
                        return;
                    } else if (values.equals("0") && UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = true;
                    }
                    break;
                case "1":
                    if (values.equals("1") && !UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = false;
                    } else if (values.equals("1") && UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = true;
                    } else if (values.equals("0") && !UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = false;
                    } else if (values.equals("0") && UserManager.get().isLogin()) {
                        Constants.ADD_TYPE = true;
                    }
                    break;
                default:
                    break;
            }
        }

        // Null when launched by id, and also after setupVideo has cleared it, so reloads then go
        // through the details request.
        VideoEntity video = (VideoEntity) getIntent().getSerializableExtra("video");

        if (video != null) {
            // Posted to the view switcher's message queue, so setup runs after the pending layout
            // work instead of inside loadData.
            vsPlay.post(() -> setupVideo(video));
        } else {
            if (movies_id > 0) {
                // showLoadedContent runs in map on the main thread for each response, before the
                // transformer and observer handle it.
                RetrofitManager.getInstance().create(HttpService.class).getMoviesDetails(movies_id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(root -> showLoadedContent(root))
                        .compose(new HttpTransformer<>(this))
                        .subscribe(new HttpObserver<VideoEntity>(this) {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                loadDisposable = disposable;
                            }

                            @Override
                            public void onSuccess(Root<VideoEntity> root) {
                                Log.e(TAG, "video/get_detail() onSuccess: ");
                                // Server details always go through full preparation (isSkipPrepare
                                // false), which clears PlayManager first.
                                if (root != null) {
                                    VideoEntity video = root.getData();
                                    setUpViewsWithData(video, false);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                Log.e(TAG, "video/get_detail() onError: " + msg);
                                // movies_id stays set, so a later refresh or login event can retry
                                // the request.
                                showError();
                            }
                        });
            } else {
                Log.e(TAG, "loadData: " + movies_id);
            }
        }
    }

    /**
     * Pass-through used inside map so the content view is shown as part of the stream. The
     * response is returned unchanged.
     */
    private Root<VideoEntity> showLoadedContent(Root<VideoEntity> root) throws Exception {
        showContent();
        return root;
    }

    /**
     * Takes the id from the video so preferences, history and later reloads can use it.
     * PlayManager preparation is skipped. The extra is then cleared, so the next loadData fetches
     * details instead of reusing it.
     */
    private void setupVideo(VideoEntity video) {
        movies_id = video.getVod_id();
        setUpViewsWithData(video, true);
        getIntent().putExtra("video", (Serializable) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: onDestroy()---------------");
        hdPlayer.destroy();
        orientationEventListener.disable();
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            Log.e(TAG, "onDestroy:---------- 取消了网络请求");
        }
        PlayManager.getInstance().cancelPlayDisposable();
        if (!WindowViewManager.getInstance().isShow()) {
            Log.e(TAG, "onDestroy: onDestroy()---------------clear()");
            PlayManager.getInstance().clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!WindowViewManager.getInstance().isShow()) {
            Log.e(TAG, "onStop: ---------------------------");
            PlayManager.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!PlayManager.getInstance().isScreencast()) PlayManager.getInstance().start();
        history_index = Utils.getVideoIndex("" + movies_id);
    }

    // 屏幕方向
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            findViewById(R.id.rl_container).setVisibility(View.VISIBLE);

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            hdPlayer.getLayoutParams().height = screenWidth;
            hdPlayer.requestLayout();
            hdPlayer.setOrientation(true, 3);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideStatusBar();
            isHen = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            android.view.ViewGroup.LayoutParams lp = hdPlayer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // For example, with lin_type 1 the player fills the parent;
            // otherwise it is 213dp.
            lp.height = lin_type != 1 ? DisplayUtil.dip2px(this, 213) : ViewGroup.LayoutParams.MATCH_PARENT;
            hdPlayer.requestLayout();

            showStatusBar();
            hdPlayer.setOrientation(false, lin_type == 1 ? 0 : 2);
            isHen = false;

        }
        switch (newConfig.hardKeyboardHidden) {
            case Configuration.HARDKEYBOARDHIDDEN_YES:
                break;
            case Configuration.HARDKEYBOARDHIDDEN_NO:
                break;
        }
    }

    /**
     * True only while the landscape layout is applied. Portrait and setPlayerLayout reset it, and
     * it gates setHdPlayerView.
     */
    public boolean isHen = false;

    @Override
    public void onRestart() {
        super.onRestart();
        if (!UserManager.get().isLogin() && SPUtils.getInstance().getString(Constants.YK_State).equals("0")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginEvent.UserInfoChanged event) {
        if (UserManager.get().isLogin()) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(PlayEvent.Refresh event) {
        watch_time = PlayManager.getInstance().getCurrentDuration();
        loadData();
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (switcherHelper.getCurrentPosition() != 0) {
            switcherHelper.select(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        movies_id = intent.getIntExtra("movies_id", 0);
        episodes_num = intent.getStringExtra("episodes_num");
        watch_time = intent.getLongExtra("watch_time", 0);
        playerCode = intent.getStringExtra("movies_players_id");
        loadData();
    }

    /**
     * Sets the blurred background and the rounded cover, and queues each fragment's update until
     * that fragment has initialised. Unless isSkipPrepare is set, it clears PlayManager and
     * prepares the player source whose code equals playerCode, or index 0. For example, codes [a,
     * b] with playerCode b prepare index 1.
     */
    private void setUpViewsWithData(final VideoEntity video, boolean isSkipPrepare) {
        mVideoEntity = video;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(video.getVod_pic());
        requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                ivVideoBg.setImageBitmap(FastBlurUtils.startBlurBackground(resource));
            }
        });
        GlideUtils.showImageViewToRound(
                this,
                R.drawable.img_movie_placeholder,
                video.getVod_pic(),
                ivVideo,
                4
        );
        playFragment.doOnInitFinish(() -> updatePlayFragment(video));
        introduceFragment.doOnInitFinish(() -> updateIntroduceFragment(video));
        cacheEpisodeFragment.doOnInitFinish(() -> updateCacheEpisodeFragment(video));
        if (!isSkipPrepare) {
            PlayManager.getInstance().clear();
            List<PlayerBean> playerBeans = video.getPlayer();
            if (playerBeans != null) {
                for (int i = 0; i < playerBeans.size(); i++) {
                    // Each getCode() is dereferenced, while a null playerCode simply never matches
                    // and leads to index 0.
                    if (playerBeans.get(i).getCode().equals(playerCode)) {
                        PlayManager.getInstance().prepare(video, i);
                        return;
                    }
                }
            }
            PlayManager.getInstance().prepare(video, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStrTime(PianTouEvent.SeTTime event) {
        Log.e(TAG, "setStrTime: " + event.str_time);
        PlayManager.getInstance().seekTo(event.str_time);
    }

    /**
     * Opens the comment dialog with its flag set to true and routes the entered text into the same
     * sending path as BarrageEvent.Send.
     */
    public void sendBarrage() {
        CommentsDialog dialog = new CommentsDialog(this, true);
        dialog.setOnCommentBack(this::sendBarrageFromDialog);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBarrage(BarrageEvent.Send event) {
        sendBarrage(event.content);
    }

    private void sendBarrageFromDialog(String content) {
        sendBarrage(content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(DownloadEvent event) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpTransformer<>(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showFragmentByIndex(3);
                    }
                });
    }

    private void updatePlayFragment(VideoEntity video) {
        playFragment.onMovieDetailsChanged(video);
    }

    private void updateIntroduceFragment(VideoEntity video) {
        introduceFragment.onMovieDetailsChanged(video);
    }

    private void updateCacheEpisodeFragment(VideoEntity video) {
        cacheEpisodeFragment.onMovieDetailsChanged(video);
    }

    //切换全屏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setView(PlayEvent.SetView event) {
        setPlayerLayout(0);
    }

    //切换默认屏幕
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDefaultView(PlayEvent.SetDefaultView event) {
        setPlayerLayout(1);
    }

    //设置播放布局
    private void setPlayerLayout(int btn_type) {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final android.view.ViewGroup.LayoutParams lp = hdPlayer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = btn_type != 0 ? DisplayUtil.dip2px(this, 213) : ViewGroup.LayoutParams.MATCH_PARENT;
        hdPlayer.requestLayout();

        showStatusBar();
        hdPlayer.setOrientation(false, btn_type == 0 ? 0 : 2);
        isHen = false;
    }

    /**
     * The same value sets both PlayManager's mirror mode and the view's rotation, so the two stay
     * in step.
     */
    private void setHdPlayerView(int type) {
        // only rotate the picture while in landscape
        if (isHen) {
            PlayManager.getInstance().setMirrorMode(type);
            hdPlayer.setRotateView(type);
        }
    }

    /**
     * Sends the barrage against the episode at PlayManager's current position. Any failure to look
     * it up, such as an empty list or an out-of-range index, drops the message without a request.
     */
    private void sendBarrage(String content) {
        EpisodesEntity episodesEntity;
        try {
            episodesEntity = PlayManager.getInstance().getEpisodesList().get(PlayManager.getInstance().getCurrentPos());
        } catch (Exception e) {
            episodesEntity = null;
        }
        if (episodesEntity == null) {
            return;
        }
        HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        // Integer division by 1000. For example, 65432 becomes 65.
        Long current_play_time = PlayManager.getInstance().getCurrentDuration() / 1000;
        httpService.sendBarrage(episodesEntity.getVideo_id(), episodesEntity.getJu_id(), content, current_play_time)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<String>(this) {
                    @Override
                    public void onSuccess(Root<String> root) {
                        // The barrage is shown locally only after the server accepts it, tagged
                        // with the current user's id.
                        BarrageEntity barrageEntity = new BarrageEntity(content);
                        barrageEntity.setUser_id(UserManager.get().getUserId());
                        hdPlayer.send(barrageEntity);
                        hdPlayer.requestLayout();
                    }
                });
    }

    /**
     * 设置播放的起始时间
     */
    private void setStrTime() {

        // The preference keyed by the movie id holds comma-separated values, and the first field
        // is the start position. A passed positive watch_time takes precedence. For example, a
        // stored "120000,5" with watch_time 0 gives 120000, and a non-numeric first field makes
        // parseInt throw.
        if (!SPUtils.getInstance().contains(movies_id + "")) {
            return;
        }
        if (watch_time <= 0) {
            String str_SPtime = SPUtils.getInstance().getString(movies_id + "");
            String[] timeArray = str_SPtime.split(",");
            watch_time = Integer.parseInt(timeArray[0]);
        }
        Log.e(TAG, "watch_time:" + watch_time);
    }

    /**
     * Selects a page by the add order set in initViews.
     */
    public void showFragmentByIndex(int index) {
        switcherHelper.select(index);
    }
}
