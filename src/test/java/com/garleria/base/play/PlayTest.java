/*
 * Drives PlayActivity end to end under Robolectric. Each test opens MainActivity, waits for a
 * title to load from the local test backend, taps it and launches the intent it started. It then
 * works the HDPlayer controls and checks both the views and the shared PlayManager singleton.
 * setUp starts the backend and replaces the PlayManager instance so player state does not carry
 * between tests; tearDown disposes the history update, closes every opened activity newest first
 * and stops the backend. Time moves only through the main looper, and touches are synthesised by
 * tap and swipe.
 */
package com.garleria.base.play;

import static com.garleria.base.TestBackend.text;
import static com.garleria.base.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.entity.HistoryEntity;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.manager.HistoryManager;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.fragmet.PlayDetailFragment;
import com.garleria.base.utils.SettingConfigsUtils;
import com.garleria.base.widget.HDPlayer;
import com.garleria.base.widget.dialog.PianTouDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A video tapped on 首页 (or continued) plays through PlayActivity, against the backend and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Every controller built by open, in opening order, so tearDown can close them newest first;
     * close removes entries, so nothing is destroyed twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The most recently opened PlayActivity, which rotate and close(playing) act on.
     */
    private ActivityController<PlayActivity> playing;

    @Before
    public void setUp() {
        TestBackend.start();
        // A fresh PlayManager per test, since the player, its state and its speed live in this
        // singleton and would otherwise leak from the previous test.
        PlayManager.INSTANCE.PLAY_MANAGER = new PlayManager();
    }

    @After
    public void tearDown() {
        // The history update is disposed before the activities are destroyed and the backend
        // stopped, so it cannot fire against a torn-down player or a closed port.
        if (PlayManager.getInstance().updateUserHistoryDisposable != null) {
            PlayManager.getInstance().updateUserHistoryDisposable.dispose();
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            close(opened.get(i));
        }
        TestBackend.stop();
    }

    @Test
    public void openVideoShowsDetailsSourcesEpisodesAndPages() {
        PlayActivity play = openFromHome("山海长歌");
        PlayDetailFragment detail = play.playFragment;
        // Waits for the episode list (24 items) and for player state 3 before reading any detail
        // view, because both arrive asynchronously from the backend.
        waitFor(() -> detail.movieCountAdapter.getData().size() == 24 && state() == 3);
        assertEquals("山海长歌", text(detail.tvMovieName));
        assertEquals("8.4分", text(detail.tvScore));
        assertEquals("2023 | 古装 剧情 | 大陆", text(detail.tvSecondTitle));
        assertEquals("更新至第24集", text(detail.tv_choose_count));
        assertNotNull(find(detail.tabPlay, "高清线路"));
        assertNotNull(find(detail.tabPlay, "极速线路"));
        assertEquals("山海长歌  第1集", text(play.hdPlayer.tvTitle));

        // The detail page switches sub-pages by position: 1 intro, 2 episode picker, 3 download
        // list, and each back press returns to position 0.
        tap(find(detail.getView(), "简介"));
        assertEquals(1, play.switcherHelper.getCurrentPosition());
        assertEquals("顾川,沈月", text(play.introduceFragment.tvActor));
        play.onBackPressed();
        tap(detail.tv_choose_count);
        assertEquals(2, play.switcherHelper.getCurrentPosition());
        assertEquals("更新至第24集", text(play.chooseEpisodeFragment.tvCount));
        assertEquals(24, play.chooseEpisodeFragment.movieCountAdapter.getData().size());
        // Picking episode 6 in the picker must reload the player, so the test waits for the new
        // title together with state 3 rather than asserting at once.
        tap(find(play.chooseEpisodeFragment.rvList, "6"));
        waitFor(() -> text(play.hdPlayer.tvTitle).equals("山海长歌  第6集") && state() == 3);
        play.onBackPressed();
        tap(find(detail.getView(), "下载"));
        assertEquals(3, play.switcherHelper.getCurrentPosition());
        assertEquals("山海长歌", text(play.cacheEpisodeFragment.tvMovieName));
        assertEquals(24, play.cacheEpisodeFragment.movieCountAdapter.getData().size());
        play.onBackPressed();
        assertEquals(0, play.switcherHelper.getCurrentPosition());
    }

    @Test
    public void signedInNonVipPlaysThroughIsvipWithoutAd() {
        TestBackend.signIn("viewer@example.com");
        mobileData();
        PlayActivity play = openFromHome("山海长歌");
        waitFor(() -> state() == 3);
        // The signed-in user is not VIP, yet the permission panel stays hidden and no dialog
        // appears on mobile data; the next test enables the no-wifi prompt explicitly before it
        // can appear.
        assertFalse(((UserInfoEntity) UserManager.get().getUserInfo()).isVip());
        assertEquals(View.GONE, play.hdPlayer.platPermission.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gateRulesVipAndNoWifiPrompt() throws Exception {
        TestBackend.signIn("vip@example.com");
        // Sets vipEnd on the backend's first stored user to one day (86400 seconds) past now, then
        // refreshes the client so isVip becomes true.
        Object user = this.<List<?>>backend("users").get(0);
        Field vipEnd = user.getClass().getDeclaredField("vipEnd");
        vipEnd.setAccessible(true);
        vipEnd.setLong(user, System.currentTimeMillis() / 1000 + 86400);
        UserManager.get().refreshUserInfo();
        waitFor(() -> ((UserInfoEntity) UserManager.get().getUserInfo()).isVip());
        PlayActivity play = openFromHome("山海长歌");
        waitFor(() -> state() == 3);

        // With auto play on non-wifi off and a mobile connection, moving to the next episode must
        // first ask through an alert dialog.
        SettingConfigsUtils.setNoWifiAutoPlay(false);
        mobileData();
        tap(play.hdPlayer.findViewById(R.id.iv_next2));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前为非wifi网络，是否继续播放？", shadowOf(prompt).getMessage().toString());
        // Declining leaves the permission panel shown and playback not in state 3; the idle gives
        // the dialog dismissal time to settle.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.idleFor(300);
        assertTrue(play.hdPlayer.platPermission.isShown());
        assertFalse(state() == 3);
        // The play button inside the panel raises a fresh prompt, detected as a dialog different
        // from the first; accepting it plays episode 2 and hides the panel.
        tap(play.hdPlayer.platPermission.findViewById(R.id.iv_play_ad));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> state() == 3 && text(play.hdPlayer.tvTitle).endsWith("第2集"));
        assertFalse(play.hdPlayer.platPermission.isShown());
    }

    @Test
    public void playPauseSeekSpeedScaleVolumeBrightnessLockHideRotateScreenshot() {
        // Screen brightness 100 is the starting point for the two brightness checks below: one
        // step down gives 87/255, and a 300 px upward swipe on the left side then gives 103/255.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        PlayActivity play = openFromHome("山海长歌");
        HDPlayer p = play.hdPlayer;
        waitFor(() -> state() == 3);
        assertEquals("00:45:00", text(p.total));
        assertTrue(keepsScreenOn(play));
        advance(5000);
        String at = text(p.current);
        assertEquals(DateUtil.getTimeForMill(PlayManager.getInstance().getCurrentDuration()), at);
        // After 5000 ms of looper time the position is at least 4500 ms, leaving slack for when
        // playback actually began.
        assertTrue(PlayManager.getInstance().getCurrentDuration() >= 4500);
        tap(p.start);
        assertEquals(IPlayer.paused, state());
        assertTrue(p.start.isSelected());
        assertFalse(keepsScreenOn(play));
        advance(3000);
        // While paused, 3 s of looper time must not change the shown position.
        assertEquals(at, text(p.current));
        tap(p.start);
        assertEquals(IPlayer.started, state());

        // One right key press on the seek bar moves the shown time to 00:00:27; a 300 px swipe
        // then adds a minute, to 00:01:27.
        p.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("00:00:27", text(p.current));
        swipe(p.playControlView, 300);
        assertEquals("00:01:27", text(p.current));

        tap(p.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        rotate("+land");
        assertTrue(p.llHorizontal2.isShown());
        tap(p.tvMultiple);
        tap(find(p.platMultiple, "1.5X"));
        assertEquals("1.5X", text(p.tvMultiple));
        long before = PlayManager.getInstance().getCurrentDuration();
        advance(2000);
        // At 1.5X, 2000 ms of looper time must advance more than 2500 ms (1.5 × 2000 = 3000).
        assertTrue(PlayManager.getInstance().getCurrentDuration() - before > 2500);
        View control = p.playControlView;
        long t = SystemClock.uptimeMillis();
        // Holding a finger near the right edge raises the speed to 3; cancelling the touch and
        // waiting 1200 ms must restore the chosen 1.5.
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, control.getWidth() - 50, 100, 0));
        waitFor(() -> PlayManager.getInstance().getPlaySpeed() == 3f);
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, control.getWidth() - 50, 100, 0));
        TestBackend.idleFor(1200);
        assertEquals(1.5f, PlayManager.getInstance().getPlaySpeed(), 0f);
        // Tapping the speed panel closes it, so the more panel can be opened and its fill option
        // reached.
        tap(p.platMultiple);
        tap(p.findViewById(R.id.iv_more));
        tap(find(p.platControlMore, "填充"));
        assertEquals(IPlayer.ScaleMode.SCALE_ASPECT_FILL, PlayManager.getInstance().aliPlayer.getScaleMode());
        int voice = PlayManager.getInstance().getCurrentVoice();
        tap(p.platControlMore.findViewById(R.id.iv_voice_add));
        assertEquals(voice + 1, PlayManager.getInstance().getCurrentVoice());
        assertEquals(voice + 1, p.platControlMore.voiceProgress.getProgress());
        tap(p.platControlMore.findViewById(R.id.iv_light_less));
        assertEquals(87 / 255f, play.getWindow().getAttributes().screenBrightness, 0.001f);
        tap(p.platControlMore);
        // An upward 300 px swipe near the right edge raises volume by 3 steps (voice + 1 to voice
        // + 4); near the left edge it raises brightness instead.
        swipe(p.playControlView, p.playControlView.getWidth() - 100, 0, -300);
        assertEquals(voice + 4, PlayManager.getInstance().getCurrentVoice());
        swipe(p.playControlView, 100, 0, -300);
        assertEquals(103 / 255f, play.getWindow().getAttributes().screenBrightness, 0.001f);

        // Lock hides the control layer and a second tap restores it; a swipe of 0 px is a plain
        // tap on the control view, which toggles the layer.
        tap(p.platLock.findViewById(R.id.iv_lock));
        assertEquals(View.GONE, p.rlControll.getVisibility());
        tap(p.platLock.findViewById(R.id.iv_lock));
        assertTrue(p.rlControll.isShown());
        swipe(p.playControlView, 0);
        waitFor(() -> p.rlControll.getVisibility() == View.GONE);
        swipe(p.playControlView, 0);
        waitFor(() -> p.rlControll.isShown());

        tap(p.iv_screen_shot);
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));

        // Back in landscape leaves full screen rather than the activity, requesting sensor
        // portrait; rotate then applies the portrait configuration.
        play.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, play.getRequestedOrientation());
        rotate("+port");
        assertEquals(View.GONE, p.llHorizontal2.getVisibility());
        assertEquals(View.VISIBLE, p.fullscreen.getVisibility());
    }

    @Test
    public void pickNextAutoNextClarityAndSource() {
        PlayActivity play = openFromHome("山海长歌");
        HDPlayer p = play.hdPlayer;
        waitFor(() -> state() == 3);
        // Episode 3 from the list, then next, then a 20000 px swipe, which is far past the
        // 45-minute length and so reaches the end, letting auto next play episode 5.
        tap(find(play.playFragment.rvCount, "3"));
        waitPlaying(p, "第3集");
        tap(p.findViewById(R.id.iv_next2));
        waitPlaying(p, "第4集");
        swipe(p.playControlView, 20000);
        advance(1000);
        waitPlaying(p, "第5集");

        tap(p.fullscreen);
        rotate("+land");
        tap(p.tvClarity);
        assertEquals("1080P", text(p.tvClarity));
        tap(find(p.platControlClarity, "720P"));
        waitFor(() -> state() == 3 && text(p.tvClarity).equals("720P"));
        // The URL path carries the source key (hd here, ff after the switch below), episode 5 and
        // the chosen clarity, and the player's referrer is the backend root.
        assertTrue(PlayManager.getInstance().getCurrentUrl().endsWith("/media/7/hd/5/720P.mp4"));
        assertEquals("http://127.0.0.1:" + TestBackend.port + "/", PlayManager.getInstance().aliPlayer.getConfig().mReferrer);
        tap(p.platControlClarity);

        tap(p.findViewById(R.id.iv_more));
        tap(find(p.platControlMore, "片源"));
        tap(find(p.platSource, "极速线路"));
        waitFor(() -> state() == 3 && PlayManager.getInstance().getCurrentUrl().endsWith("/media/7/ff/5/720P.mp4"));
        assertEquals("山海长歌  第5集", text(p.tvTitle));
    }

    @Test
    public void episodeBoundsAndAutoNextSetting() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered so PlayActivity can attach a sensor listener, which the
        // end of this test expects to be removed on close.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        PlayActivity play = openFromHome("山海长歌");
        HDPlayer p = play.hdPlayer;
        waitFor(() -> state() == 3);
        tap(p.fullscreen);
        rotate("+land");
        tap(p.tv_xuanji);
        // The list is scrolled and the looper advanced so item 24 is laid out and visible before
        // find searches for it.
        p.platControlEpisodes.rvList.scrollToPosition(23);
        advance(100);
        tap(find(p.platControlEpisodes, "24"));
        waitPlaying(p, "第24集");
        // At the last episode, next only shows a toast, and reaching the end stops playback
        // without changing the title.
        tap(p.findViewById(R.id.iv_next));
        assertEquals("当前为最后一集", ShadowToast.getTextOfLatestToast());
        swipe(p.playControlView, 20000);
        advance(1000);
        assertEquals(IPlayer.stopped, state());
        assertEquals("山海长歌  第24集", text(p.tvTitle));

        // With auto next off, reaching the end of episode 2 stops there instead of moving on.
        SettingConfigsUtils.setIsAutoNext(false);
        p.platControlEpisodes.rvList.scrollToPosition(0);
        advance(100);
        tap(find(p.platControlEpisodes, "2"));
        waitPlaying(p, "第2集");
        swipe(p.playControlView, 20000);
        advance(1000);
        TestBackend.idleFor(300);
        assertEquals(IPlayer.stopped, state());
        assertEquals("山海长歌  第2集", text(p.tvTitle));

        swipe(p.playControlView, 0);
        waitFor(() -> p.rlControll.getVisibility() == View.GONE);
        swipe(p.playControlView, 0);
        waitFor(() -> p.rlControll.isShown());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        close(playing);
        // Closing the activity must dispose the player's subscription and unregister every sensor
        // listener.
        assertTrue(p.subscribe.isDisposed());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void movieWithoutClassShowsItsDetails() throws Exception {
        // Removing vod_class from every stored video leaves the category part of the second title
        // empty between its separators.
        for (JsonObject video : this.<List<JsonObject>>backend("videos")) {
            video.remove("vod_class");
        }
        PlayActivity play = openFromHome("山海长歌");
        waitFor(() -> state() == 3);
        assertEquals("2023 |  | 大陆", text(play.playFragment.tvSecondTitle));
    }

    @Test
    public void introOutroSkipFromPianTouDialog() throws Exception {
        PlayActivity play = openFromHome("山海长歌");
        HDPlayer p = play.hdPlayer;
        waitFor(() -> state() == 3);
        tap(find(play.playFragment.getView(), "片头片尾"));
        PianTouDialog dialog = (PianTouDialog) ShadowDialog.getLatestDialog();
        // Intro 90 s and outro 600 s: confirming jumps the current episode to 00:01:30.
        dialog.sbStart.setProgress(90);
        dialog.sbEnd.setProgress(600);
        tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("00:01:30", text(p.current));

        // 10040 px is 10040 × 200 ms = 33:28 from 01:30, giving 34:58, two seconds before the
        // outro cut at 45:00 − 10:00 = 35:00.
        swipe(p.playControlView, 10040);
        assertEquals("00:34:58", text(p.current));
        // With the backend away the next episode waits; the cut moves one episode only.
        int port = TestBackend.port;
        // The same port is reused on restart because the app keeps the backend address it was
        // started with.
        TestBackend.stop();
        advance(4000);
        assertEquals("山海长歌  第2集", text(p.tvTitle));
        Backend.start(port);
        tap(p.platError.tvRetry);
        waitPlaying(p, "第2集");
        // Episode 2 starts after its 90 s intro, so its position is from 90000 ms to under 100000
        // ms.
        waitFor(() -> PlayManager.getInstance().getCurrentDuration() >= 90000);
        assertTrue(PlayManager.getInstance().getCurrentDuration() < 100000);
    }

    @Test
    public void errorPanelReportRetryAndChangeSource() throws Exception {
        PlayActivity play = openFromHome("山海长歌");
        HDPlayer p = play.hdPlayer;
        waitFor(() -> state() == 3);
        // 1500 px moves five minutes, which is why the position after retry or source change is at
        // least 300000 ms.
        swipe(p.playControlView, 1500);
        tap(p.fullscreen);
        rotate("+land");
        int port = TestBackend.port;
        TestBackend.stop();
        tap(p.tvClarity);
        tap(find(p.platControlClarity, "720P"));
        waitFor(() -> p.platError.isShown());
        assertTrue(p.platError.tvChangeSource.isShown());
        Backend.start(port);

        tap(p.platError.tvReportError);
        waitFor(() -> "报错信息已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The report stored by the backend names the video, episode and current source.
        assertEquals("《山海长歌 第1集》[源：高清线路]请修复", this.<List<java.util.Map<?, ?>>>backend("reports").get(0).get("content"));
        tap(p.platError.tvRetry);
        waitFor(() -> state() == 3 && !p.platError.isShown());
        // Retry keeps the position and plays the clarity that failed, 720P.
        assertTrue(PlayManager.getInstance().getCurrentUrl().endsWith("/hd/1/720P.mp4"));
        assertTrue(PlayManager.getInstance().getCurrentDuration() >= 300000);
        tap(p.platControlClarity);
        tap(p.findViewById(R.id.iv_next));
        waitPlaying(p, "第2集");
        // Moving to the next episode starts near zero instead of keeping the old position.
        assertTrue(PlayManager.getInstance().getCurrentDuration() < 10000);

        swipe(p.playControlView, 1500);
        TestBackend.stop();
        tap(p.tvClarity);
        tap(find(p.platControlClarity, "1080P"));
        waitFor(() -> p.platError.isShown());
        Backend.start(port);
        tap(p.platError.tvChangeSource);
        // The change-source dialog is searched through its own decor view because it is outside
        // the player's view tree.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "极速线路"));
        waitFor(() -> state() == 3 && PlayManager.getInstance().getCurrentUrl().contains("/media/7/ff/2/"));
        assertFalse(p.platError.isShown());
        assertTrue(PlayManager.getInstance().getCurrentDuration() >= 300000);
    }

    @Test
    public void historySavedWhilePlayingAndContinued() {
        PlayActivity play = openFromHome("山海长歌");
        waitFor(() -> state() == 3);
        tap(find(play.playFragment.rvCount, "3"));
        waitPlaying(play.hdPlayer, "第3集");
        swipe(play.hdPlayer.playControlView, 3000);
        // Waits until a history entry exists and its end time is 600000 ms, ten minutes after a
        // 3000 px swipe.
        waitFor(() -> !HistoryManager.getHistory().isEmpty() && HistoryManager.getHistory().get(0).getEnd_time() == 600000);
        HistoryEntity saved = HistoryManager.getHistory().get(0);
        assertEquals("山海长歌", saved.getName());
        assertEquals("第3集", saved.getDrama());
        assertEquals("hd", saved.getPlayer());
        // Closing the player first lets a new MainActivity show the saved entry as watched to
        // 10:00.
        close(playing);

        MainActivity main = open(MainActivity.class, null);
        assertEquals("山海长歌 观看至10:00 第3集", text(main.tvTitle));
        tap(main.llHistory.findViewById(R.id.tv_continue));
        PlayActivity again = open(PlayActivity.class, shadowOf(main).getNextStartedActivity());
        waitPlaying(again.hdPlayer, "第3集");
        // Continue reopens episode 3 at the saved position, between 600000 and 610000 ms.
        waitFor(() -> PlayManager.getInstance().getCurrentDuration() >= 600000);
        assertTrue(PlayManager.getInstance().getCurrentDuration() < 610000);
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the controller to the resumed state; the controller is kept so tearDown or
        // close can pause, stop and destroy it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        if (cls == PlayActivity.class) {
            playing = (ActivityController<PlayActivity>) c;
        }
        return c.get();
    }

    private void close(ActivityController<?> c) {
        // remove returns false for a controller already closed, so an activity closed inside a
        // test is not destroyed again in tearDown.
        if (opened.remove(c)) {
            c.pause().stop().destroy();
        }
    }

    private PlayActivity openFromHome(String name) {
        MainActivity main = open(MainActivity.class, null);
        // The title only appears once the home page has loaded from the backend, so the tap waits
        // for it.
        waitFor(() -> find(main.getWindow().getDecorView(), name) != null);
        tap(find(main.getWindow().getDecorView(), name));
        // Tapping starts an intent on MainActivity's shadow; that intent is taken and built into
        // the PlayActivity under test.
        return open(PlayActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private void rotate(String qualifiers) {
        // New qualifiers apply to the next configuration change, which is sent to the current
        // PlayActivity; 100 ms lets posted layout work run.
        RuntimeEnvironment.setQualifiers(qualifiers);
        playing.configurationChange();
        advance(100);
    }

    @SuppressWarnings("unchecked")
    private <T> T backend(String name) throws Exception {
        // Reads the backend's private static state object by reflection and returns the named
        // field from it, giving tests its live collections to change.
        Field state = Backend.class.getDeclaredField("state");
        Field field = Backend.class.getDeclaredField(name);
        state.setAccessible(true);
        field.setAccessible(true);
        return (T) field.get(state.get(null));
    }

    private static void mobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one, which the no-wifi prompt checks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int state() {
        return PlayManager.getInstance().getCurrentState();
    }

    private static void waitPlaying(HDPlayer p, String drama) {
        // Playing means started state and a title ending in two spaces and the episode label, as
        // the player formats "name  episode".
        waitFor(() -> state() == IPlayer.started && text(p.tvTitle).endsWith("  " + drama));
    }

    private static boolean keepsScreenOn(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static void advance(long ms) {
        // Runs main looper tasks due within ms of virtual time; nothing advances otherwise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden panels never
        // match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first search; the first TextView whose text equals the string exactly wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a view the user can see: the view itself or the nearest parent that takes clicks. */
    private static void tap(View v) {
        assertNotNull(v);
        assertTrue(v.isShown());
        // Climbs to the nearest ancestor that has a click listener, such as a list item holding
        // the matched label.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the click's posted work run before the next step.
        advance(100);
    }

    /** A finger put down on the view and moved dx pixels sideways before it is lifted. */
    private static void swipe(View v, float dx) {
        swipe(v, 100, dx, 0);
    }

    /** The same from x, moved dx sideways and dy down. */
    private static void swipe(View v, float x, float dx, float dy) {
        // Down, optional move and up share one timestamp and a y of 100; with no offset the move
        // is left out and the gesture is a tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        if (dx != 0 || dy != 0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, 100 + dy, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, 100 + dy, 0));
    }
}
