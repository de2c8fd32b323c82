/*
 * Exercises barrage, the detail page's actions and the floating small window. Each test opens
 * MainActivity, taps a video on HomeFragment and drives PlayActivity through Robolectric's main
 * looper. Every activity built through open is recorded in opened, and tearDown destroys those
 * still alive, last opened first, before stopping TestBackend. openVideo builds MainActivity and
 * finds HomeFragment only on its first call in a test; later calls reuse them and just tap again.
 * Time moves only through play, which advances the looper in slices of at most 100 ms. playTo, tap
 * and until build on play, while seed and stored use TestBackend's api() to write and read
 * server-side barrage directly.
 */
package com.garleria.base.play;

import static com.garleria.base.TestBackend.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.manager.WindowViewManager;
import com.garleria.base.ui.activity.LoginActivity;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.fragmet.HomeFragment;
import com.garleria.base.ui.fragmet.PlayDetailFragment;
import com.garleria.base.widget.HDPlayer;
import com.garleria.base.widget.dialog.SendBarrageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Barrage, the detail page and the small window, from a video tapped on 首页. */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailTest {
    /**
     * Controllers in the order they were built. tearDown walks the list backwards so later screens
     * are destroyed before the ones that started them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    /**
     * Set by openVideo from the first HomeFragment whose rvJingxuan has a child, and null until
     * then.
     */
    private HomeFragment home;
    /**
     * The latest PlayActivity controller, kept so a test can destroy that screen itself before
     * reopening a video or moving to the small window.
     */
    private ActivityController<PlayActivity> playScreen;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Pending looper work runs first. The isDestroyed check then skips activities a test
        // already destroyed itself.
        play(20);
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        TestBackend.stop();
    }

    /**
     * The intent may be null, as for MainActivity. Every controller is recorded so tearDown can
     * destroy it.
     */
    private <T extends android.app.Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Taps the first featured video on 首页 and opens the PlayActivity it starts, once it plays. */
    private PlayActivity openVideo() {
        if (main == null) {
            main = open(MainActivity.class, null).get();
            // Searches the child fragments of every top-level fragment and accepts a HomeFragment
            // only once rvJingxuan has laid out a child, so the tap below has a target.
            TestBackend.waitFor(() -> {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (c instanceof HomeFragment && ((HomeFragment) c).rvJingxuan.getChildCount() > 0) {
                            home = (HomeFragment) c;
                        }
                    }
                }
                return home != null;
            });
        }
        home.rvJingxuan.getChildAt(0).performClick();
        playScreen = open(PlayActivity.class, shadowOf(main).getNextStartedActivity());
        // Returns only after PlayManager reports state 3 for the tapped video.
        TestBackend.waitFor(() -> PlayManager.getInstance().getCurrentState() == 3);
        return playScreen.get();
    }

    /** Lets playback and the main looper's timers and frames run for the given time, in 100 ms steps. */
    private static void play(long ms) {
        // The time goes in slices of at most 100 ms, so play(250) idles for 100, 100 and then 50
        // ms, and play(0) does nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
        }
    }

    /** Plays on until the reported position (reported every 500 ms) reaches the given one. */
    private static void playTo(long ms) {
        // At most 1000 steps of 100 ms, about 100 s of playback. If the position never gets there,
        // the method returns without failing and the caller's next assertion decides.
        for (int i = 0; i < 1000 && PlayManager.getInstance().getCurrentDuration() < ms; i++) {
            play(100);
        }
    }

    /** Taps a view bound with a debounced click, letting the previous tap's re-enable run first. */
    private static void tap(View view) {
        play(20);
        view.performClick();
    }

    /** Like TestBackend.waitFor, but lets frames run too (layout of lists and dialogs). */
    private static void until(BooleanSupplier condition) {
        // Each poll first runs 20 ms of looper time, so conditions that wait on layout or posted
        // work can become true. The timeout is the one TestBackend.waitFor applies.
        TestBackend.waitFor(() -> {
            play(20);
            return condition.getAsBoolean();
        });
    }

    private static List<String> shown(HDPlayer hd) {
        List<String> texts = new ArrayList<>();
        // Only visible TextView children count, in child order, so hidden pooled views are left
        // out and an empty list means nothing is on screen.
        for (int i = 0; i < hd.barrageView.getChildCount(); i++) {
            View v = hd.barrageView.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static EpisodesEntity episode() {
        // The current episode is the entry at getCurrentPos in PlayManager's list. stored and seed
        // address barrage by its video_id and ju_id.
        return PlayManager.getInstance().getEpisodesList().get(PlayManager.getInstance().getCurrentPos());
    }

    private static List<BarrageEntity> stored(long from) {
        EpisodesEntity ep = episode();
        // blockingFirst waits for the first response, so the test reads what the server holds
        // without going through the player's fetch.
        return api().getBarrageList(ep.getVideo_id(), ep.getJu_id(), from).blockingFirst().getData().getList();
    }

    private static void seed(String content, long second) {
        EpisodesEntity ep = episode();
        // Writes a barrage at the given second straight through the api, so the player only learns
        // of it through its own later fetch.
        api().sendBarrage(ep.getVideo_id(), ep.getJu_id(), content, second).blockingFirst();
    }

    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void barrageFetchedShownOnTimeSwitchedAndSent() {
        TestBackend.signIn("viewer@test.com");
        HDPlayer hd = openVideo().hdPlayer;
        ShadowChoreographer.setPaused(true);
        // Seeding waits until window 0 is in the map, so 前方高能 at second 40 can only arrive with a
        // later fetch: 40 / 30 = 1, so it belongs to window 1.
        until(() -> hd.barrageView.barrageDelegate.map.containsKey(0L));
        seed("前方高能", 40);
        // Crossing 31 s brings window 1's fetch, and barrages fills once it arrives.
        playTo(31_000);
        until(() -> !hd.barrageView.barrages.isEmpty());
        playTo(37_000);
        // Nothing is on screen at 37 s. Only after more playback does the barrage for second 40
        // show.
        assertTrue(shown(hd).isEmpty());
        play(1_500);
        until(() -> shown(hd).contains("前方高能"));

        // ivDanmu toggles barrage. Off hides every shown barrage and makes tvBarrage INVISIBLE,
        // and on again brings back exactly 前方高能.
        tap(hd.ivDanmu);
        assertTrue(shown(hd).isEmpty());
        assertEquals(View.INVISIBLE, hd.tvBarrage.getVisibility());
        tap(hd.ivDanmu);
        assertEquals("[前方高能]", shown(hd).toString());

        // tvBarrage opens the send dialog. The playback second is read before sending, and the
        // sent text must show at once.
        tap(hd.tvBarrage);
        long second = PlayManager.getInstance().getCurrentDuration() / 1000;
        type(ShadowDialog.getLatestDialog(), "我来了");
        until(() -> shown(hd).contains("我来了"));
        // Reading back from second 30, the stored entry's ju_time must equal the second read at
        // the tap.
        BarrageEntity mine = stored(30).stream().filter(b -> b.getContent().equals("我来了")).findFirst().get();
        assertEquals(second, mine.getJu_time());
    }

    @Test
    public void detailCollectFollowShareAndRecommend() {
        TestBackend.signIn("fan@test.com");
        PlayActivity play = openVideo();
        PlayDetailFragment page = play.playFragment;
        VideoEntity video = play.mVideoEntity;
        // Every recommendation must contain the video's first vod_class entry, so for a vod_class
        // of "A,B" each recommended vod_class must contain "A".
        String firstClass = video.getVod_class().split(",")[0];
        until(() -> page.rvRecommend.getChildCount() > 0);
        assertTrue(page.movieItemAdapter.getData().stream().allMatch(v -> v.getVod_class().contains(firstClass)));

        // itemCollected toggles. Its text becomes 取消收藏 with this video first in the collect list,
        // then 收藏 again with the list empty.
        tap(page.itemCollected);
        until(() -> page.itemCollected.tvText.getText().toString().equals("取消收藏"));
        assertEquals(video.getVod_id(), api().getCollectList(1, 20).blockingFirst().getData().getList().get(0).getVod_id());
        tap(page.itemCollected);
        until(() -> page.itemCollected.tvText.getText().toString().equals("收藏"));
        assertTrue(api().getCollectList(1, 20).blockingFirst().getData().getList().isEmpty());

        // Follow is checked against isFollow from the detail api once the label reads 取消追更.
        tap(page.tvZhuigeng);
        until(() -> page.tvZhuigeng.getText().toString().equals("取消追更"));
        assertTrue(api().getMoviesDetails(video.getVod_id()).blockingFirst().getData().isFollow());

        // item_share opens a dialog, and tv_share_wechat in it opens a second dialog showing the
        // video name. tv_send then starts an activity whose wrapped EXTRA_INTENT carries
        // EXTRA_TEXT naming the video.
        tap(page.getView().findViewById(R.id.item_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(video.getVod_name(), ((TextView) share.findViewById(R.id.tv_movie_name)).getText().toString());
        share.findViewById(R.id.tv_send).performClick();
        Intent sent = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(video.getVod_name()));
    }

    @Test
    public void smallWindowOpensReturnsToFullScreenAndCloses() {
        PlayActivity play = openVideo();
        // Without overlay permission, ivXiaochuang only sends the user to the overlay settings
        // screen, and no window shows.
        ShadowSettings.setCanDrawOverlays(false);
        tap(play.hdPlayer.ivXiaochuang);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(play).getNextStartedActivity().getAction());
        assertFalse(WindowViewManager.getInstance().isShow());

        // With permission, the activity finishes and the small window attaches. Its position still
        // grows over 2 s after the PlayActivity is destroyed.
        ShadowSettings.setCanDrawOverlays(true);
        tap(play.hdPlayer.ivXiaochuang);
        assertTrue(play.isFinishing());
        playScreen.pause().stop().destroy();
        View window = WindowViewManager.getInstance().getSmallWindowView();
        until(window::isAttachedToWindow);
        long before = PlayManager.getInstance().getCurrentDuration();
        play(2_000);
        assertTrue(PlayManager.getInstance().getCurrentDuration() > before);

        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (5, 5) act as a tap. The window hides and detaches, and
        // a PlayActivity intent is read from main's shadow.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(WindowViewManager.getInstance().isShow());
        until(() -> !window.isAttachedToWindow());
        PlayActivity full = open(PlayActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // The reopened screen counts as ready once both the player title and the detail page show
        // the video name. Playback must still be in state 3 and past the 2 s it had reached.
        until(() -> full.hdPlayer.title.getText().toString().equals(full.mVideoEntity.getVod_name())
                && full.playFragment.tvMovieName.getText().toString().equals(full.mVideoEntity.getVod_name()));
        assertEquals(3, PlayManager.getInstance().getCurrentState());
        assertTrue(PlayManager.getInstance().getCurrentDuration() >= 2_000);

        tap(full.hdPlayer.ivXiaochuang);
        View again = WindowViewManager.getInstance().getSmallWindowView();
        // Closing through iv_close, unlike the tap, ends playback: 2 s later the position is 0 and
        // the episode list is empty.
        again.findViewById(R.id.iv_close).performClick();
        until(() -> !again.isAttachedToWindow());
        assertFalse(WindowViewManager.getInstance().isShow());
        play(2_000);
        assertEquals(0, PlayManager.getInstance().getCurrentDuration());
        assertTrue(PlayManager.getInstance().getEpisodesList().isEmpty());
    }

    @Test
    public void barrageComesIn30SecondWindowsPerEpisode() {
        TestBackend.signIn("seeder@test.com");
        HDPlayer hd = openVideo().hdPlayer;
        ShadowChoreographer.setPaused(true);
        // Seconds 6, 35, 65 and 95 fall in windows 0, 1, 2 and 3 by second / 30.
        seed("开场", 6);
        seed("第一窗", 35);
        seed("第二窗", 65);
        seed("第三窗", 95);
        Map<Long, List<BarrageEntity>> windows = hd.barrageView.barrageDelegate.map;
        until(() -> windows.containsKey(0L));
        // Crossing 31 s fetches window 1, which must hold only 第一窗.
        playTo(31_000);
        until(() -> windows.containsKey(1L));
        assertEquals(List.of("第一窗"), contents(windows.get(1L)));
        playTo(34_000);
        until(() -> shown(hd).contains("第一窗"));
        // Seeking while 第一窗 flies clears it; its view, pooled, then carries 开场 for 开场's whole flight.
        play(2_000);
        PlayManager.getInstance().seekTo(2_000);
        until(() -> shown(hd).contains("开场"));
        play(4_500);
        assertTrue(shown(hd).contains("开场"));
        // At 61 s window 2 arrives with only 第二窗, and nothing from earlier windows is still on
        // screen.
        playTo(61_000);
        until(() -> windows.containsKey(2L));
        assertEquals(List.of("第二窗"), contents(windows.get(2L)));
        assertTrue(shown(hd).isEmpty());

        // Seeking back to 32 s shows 第一窗 again from window 1, which the map still holds.
        PlayManager.getInstance().seekTo(32_000);
        play(1_500);
        until(() -> shown(hd).contains("第一窗"));

        // The request for 第三窗's window is still out when the next episode starts.
        PlayManager.getInstance().seekTo(95_000);
        // prepareEpisode(1) switches episodes. The wait needs both the new position and a fresh
        // window 0 for it.
        PlayManager.getInstance().prepareEpisode(1);
        until(() -> PlayManager.getInstance().getCurrentPos() == 1 && windows.containsKey(0L));
        playTo(31_000);
        until(() -> windows.containsKey(1L));
        // For the new episode, window 1 is empty and the earlier 95 s request adds no window 3, so
        // nothing shows at 36 s.
        assertTrue(windows.get(1L).isEmpty());
        assertFalse(windows.containsKey(3L));
        playTo(36_000);
        assertTrue(shown(hd).isEmpty());
    }

    private static List<String> contents(List<BarrageEntity> list) {
        return list.stream().map(BarrageEntity::getContent).collect(Collectors.toList());
    }

    @Test
    public void barrageSettingsAndSwitchKeptAndSendingNeedsLogin() {
        PlayActivity play = openVideo();
        HDPlayer hd = play.hdPlayer;
        // Signed out, tvBarrage starts LoginActivity, and the latest dialog is not a
        // SendBarrageDialog.
        tap(hd.tvBarrage);
        assertEquals(LoginActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SendBarrageDialog);

        tap(hd.iv_danmu_setting);
        assertEquals(View.VISIBLE, hd.platBarrageSetting.getVisibility());
        // Size 15, alpha 50, speed 1, the first display option and barrage switched off must all
        // come back in a new PlayActivity, opened after the old one is destroyed and a user signs
        // in.
        hd.platBarrageSetting.sbSize.setProgress(15);
        hd.platBarrageSetting.sbAlpha.setProgress(50);
        hd.platBarrageSetting.sbSpeed.setProgress(1);
        hd.platBarrageSetting.llDisplay.getChildAt(0).performClick();
        tap(hd.ivDanmu);
        playScreen.pause().stop().destroy();

        TestBackend.signIn("reader@test.com");
        HDPlayer again = openVideo().hdPlayer;
        assertFalse(again.ivDanmu.isSelected());
        assertEquals(View.INVISIBLE, again.tvBarrage.getVisibility());
        assertEquals(15, again.platBarrageSetting.sbSize.getProgress());
        assertEquals(50, again.platBarrageSetting.sbAlpha.getProgress());
        assertEquals(1, again.platBarrageSetting.sbSpeed.getProgress());
        assertTrue(again.platBarrageSetting.llDisplay.getChildAt(0).isSelected());

        // After switching barrage on and sending 设置后, the first child shows the settings: a 24 px
        // text size for size 15, alpha 0.5 for progress 50, a y in the top quarter of barrageView,
        // and a flight longer than 12 s.
        ShadowChoreographer.setPaused(true);
        tap(again.ivDanmu);
        tap(again.tvBarrage);
        type(ShadowDialog.getLatestDialog(), "设置后");
        until(() -> shown(again).contains("设置后"));
        TextView barrage = (TextView) again.barrageView.getChildAt(0);
        assertEquals(24, barrage.getTextSize(), 0.01f);
        assertEquals(0.5f, barrage.getAlpha(), 0.001f);
        assertTrue(barrage.getY() < again.barrageView.getHeight() / 4f);
        assertTrue(((ValueAnimator) barrage.getTag()).getDuration() > 12_000);
    }
}
