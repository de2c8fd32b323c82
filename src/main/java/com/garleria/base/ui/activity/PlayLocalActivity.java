/*
 * Plays one local video file full-screen inside an HDPlayer that shares a PlayDelegate created in
 * initViews. start() puts "title" and "localPath" extras on the launching Intent, and initViews
 * reads them, prepares the path if it is non-empty, and registers a callback that keeps the screen
 * on only while playback runs. onNewIntent prepares a new path on the same delegate. onResume
 * starts and onStop pauses the delegate, and onDestroy tears down the view and then the delegate.
 * onConfigurationChanged resizes the player and switches the system bars to match the new
 * orientation.
 */
package com.garleria.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.aliyun.player.IPlayer;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.play.PlayDelegate;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.widget.HDPlayer;

public class PlayLocalActivity extends BaseActivity {
    @BindView(R.id.hd_player)
    public HDPlayer hdPlayer;
    public String title;
    public String localPath;
    public SimplePlayCallBack onPlayCallBack;
    /**
     * Read once in initViews and never refreshed; the landscape branch of onConfigurationChanged
     * uses it as the player's height.
     */
    public int screenWidth;
    public PlayDelegate playDelegate;


    /**
     * The extra keys must match the ones initViews and onNewIntent read; onNewIntent reads only
     * "localPath", so a relaunch with a new title does not change the title shown.
     */
    public static void start(Context context, String title, String localPath) {
        Intent intent = new Intent(context, PlayLocalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("localPath", localPath);
        context.startActivity(intent);
        Log.e("devtag", "点击了！" + PlayLocalActivity.class.getSimpleName());
    }

    @Override
    public int getResId() {
        return R.layout.activity_play_local;
    }

    @Override
    public void initViews() {
        // A new delegate is created for each activity instance and handed to the view before any
        // callback is registered or any path is prepared.
        playDelegate = new PlayDelegate();
        hdPlayer.setPlayDelegate(playDelegate);

        hideActionBar();
        setStatusBarBackgroundColor(Color.BLACK);
        restoreStatusBarMode();

        screenWidth = DisplayUtil.getScreenWidth(this);

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so the
        // player is left unprepared.
        localPath = getIntent().getStringExtra("localPath");
        title = getIntent().getStringExtra("title");

        hdPlayer.setPlayLocal(true);

        hdPlayer.settitle(title);

        // IPlayer.started adds FLAG_KEEP_SCREEN_ON and each other listed state clears it; a status
        // value not listed here leaves the flag as it was.
        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onPlayStatusChanged(int status) {
                // 仅在状态 3 时保持屏幕常亮
                switch (status) {
                    case IPlayer.idle:
                    case IPlayer.initalized:
                    case IPlayer.prepared:
                    case IPlayer.paused:
                    case IPlayer.stopped:
                    case IPlayer.completion:
                    case IPlayer.error:
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                    case IPlayer.started:
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                }
            }

            @Override
            public void onPlayEpisodesChanged(int index) {

            }
        };

        // The callback is registered before preparePlayer, so status changes raised while
        // preparing already reach it.
        playDelegate.setOnPlayCallBack(onPlayCallBack);
        if (!TextUtils.isEmpty(localPath)) {
            playDelegate.preparePlayer(localPath);
        }

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive-sticky hides the navigation and status bars; a swipe shows them briefly and
        // they hide again without code here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        hideStatusBar();
    }

    @Override
    public void loadData() {

    }

    /**
     * Only the path is replaced; an empty or missing path keeps the current playback untouched.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        localPath = intent.getStringExtra("localPath");
        if (!TextUtils.isEmpty(localPath)) {
            playDelegate.preparePlayer(localPath);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from getResources() rather than from newConfig; other
        // orientation values match neither branch and change nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 全屏模式下：需要动态隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams layoutParams = hdPlayer.getLayoutParams();
            // Only the height is changed, to screenWidth; the width keeps whatever value the
            // layout already had.
            layoutParams.height = screenWidth;
            hdPlayer.requestLayout();
            hdPlayer.setOrientation(true, 3);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideStatusBar();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //非全屏下：需要动态显示状态栏
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // FLAG_FULLSCREEN is masked out of the window attributes and then written back, which
            // undoes the flag set in initViews and in the landscape branch.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            ViewGroup.LayoutParams layoutParams = hdPlayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The portrait height is a fixed 213 dp converted to pixels, with the width set to
            // match the parent.
            layoutParams.height = DisplayUtil.dip2px(this, 213);
            hdPlayer.requestLayout();
            showStatusBar();
            hdPlayer.setOrientation(false, 2);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed first; then the callback is removed before clear(), so the cleared
        // delegate no longer calls into this activity.
        hdPlayer.destroy();
        Log.e("devtag", "点击了！" + hashCode());
        playDelegate.removePlayCallBack(onPlayCallBack);
        playDelegate.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume, right after initViews has prepared the path, so
        // playback starts without a separate call.
        playDelegate.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing in onStop rather than onPause keeps playback running while the activity is only
        // partly covered.
        playDelegate.pause();
    }
}
