/*
 * Drives the app from a freshly built MainActivity through casting to a StandInRenderer and
 * through caching episodes, tapping real views and running Robolectric's main looper. Each setUp
 * starts TestBackend, puts a new PlayManager into the singleton and nulls DownloadManager's
 * downloads before MainActivity is built, so no player or download state carries over between
 * tests. The private helpers share one flow. open taps a view, checks which activity the tap
 * started and builds it from that intent. item waits for a text and returns its clickable
 * ancestor. until polls a condition while run advances the fake clock and also lets real threads
 * work.
 */
package com.garleria.base.play;

import static com.garleria.base.play.PlayTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.download.DownloadManager;
import com.garleria.base.entity.DownloadEntity;
import com.garleria.base.ui.activity.DownloadActivity;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.activity.PlayLocalActivity;
import com.garleria.base.utils.SettingConfigsUtils;
import com.garleria.base.widget.HDPlayer;
import com.garleria.base.widget.PlayTVPlaceHolderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import renderer.StandInRenderer;

/** Cast to TV and cache / downloads, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CastAndCacheTest {
    /**
     * Rebuilt in every setUp, and it is the starting point for item lookups and for intents read
     * by open.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.start();
        // Both resets happen before MainActivity is built, so the activity starts against the new
        // PlayManager and with downloads unset.
        PlayManager.INSTANCE.PLAY_MANAGER = new PlayManager();
        DownloadManager.getInstance().downloads = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        run(50); // lets ButterKnife's click debounce re-enable taps for the next test
        TestBackend.stop();
    }

    @Test
    public void castToTv() {
        // The renderer is started under the name the device list later shows, and the finally
        // block shuts it down even when an assertion fails.
        StandInRenderer tv = StandInRenderer.start("客厅电视");
        try {
            ActivityController<PlayActivity> c = open(main, item(main.getWindow().getDecorView(), "山海长歌"), PlayActivity.class);
            PlayManager pm = PlayManager.getInstance();
            // Waits for state 3, then runs 3 s so the local position has moved past zero. The TV
            // must then start at that same position as formatted by DateUtil.getTimeForMill.
            until(() -> pm.getCurrentState() == 3);
            run(3000);
            long local = pm.getCurrentDuration();
            HDPlayer hd = c.get().hdPlayer;
            // ivTv opens the device list platTv. Choosing the renderer hides the list and shows
            // the placeholder with the TV's name and the player's current url.
            hd.ivTv.performClick();
            item(hd.platTv, "客厅电视").performClick();
            PlayTVPlaceHolderView ph = hd.platTvPlaceHolder;
            assertEquals(View.VISIBLE, ph.getVisibility());
            assertEquals(View.GONE, hd.platTv.getVisibility());
            assertEquals("客厅电视", ph.tvTvName.getText().toString());
            assertEquals(pm.getCurrentUrl(), tv.url);
            assertEquals("PLAYING", tv.state);
            assertEquals(DateUtil.getTimeForMill(local), tv.position);
            // startFull toggles the TV between PAUSED_PLAYBACK and PLAYING. The 50 ms run between
            // the two taps lets the click debounce re-enable the button.
            ph.startFull.performClick();
            assertEquals("PAUSED_PLAYBACK", tv.state);
            run(50);
            ph.startFull.performClick();
            assertEquals("PLAYING", tv.state);
            // Progress 50 must send half the total duration, so for a 60 000 ms video the TV gets
            // DateUtil's text for 30 000 ms.
            shadowOf(ph.seekBar).getOnSeekBarChangeListener().onProgressChanged(ph.seekBar, 50, true);
            assertEquals(DateUtil.getTimeForMill(pm.getTotalDuration() / 2), tv.position);
            // After the activity goes through pause, stop, restart and resume while casting, the
            // local player is expected in state 4.
            c.pause().stop().restart().start().resume();
            run(1000);
            assertEquals(4, pm.getCurrentState());
            String first = tv.url;
            // ivNext moves the cast to the next episode. The wait ends only once the TV's url
            // differs from the first one and the player reports state 2, and the new episode
            // starts at 00:00:00 under the title 山海长歌  2.
            ph.ivNext.performClick();
            until(() -> !first.equals(tv.url) && pm.getCurrentState() == 2);
            assertEquals(pm.getCurrentUrl(), tv.url);
            assertEquals("00:00:00", tv.position);
            assertEquals("山海长歌  2", ph.title.getText().toString());
            // Cancelling hides the placeholder, stops the TV and clears isScreencast, and local
            // playback is back in state 3.
            ph.findViewById(R.id.tv_cancel_tv).performClick();
            assertEquals(View.GONE, ph.getVisibility());
            assertEquals("STOPPED", tv.state);
            assertFalse(pm.isScreencast());
            assertEquals(3, pm.getCurrentState());
        } finally {
            tv.shutdown();
        }
    }

    @Test
    public void castRules() {
        ActivityController<PlayActivity> c = open(main, item(main.getWindow().getDecorView(), "山海长歌"), PlayActivity.class);
        until(() -> PlayManager.getInstance().getCurrentState() == 3);
        HDPlayer hd = c.get().hdPlayer;
        // No renderer is running yet, so the opened device list shows tvEmpty. A tap on the list
        // itself then hides it.
        hd.ivTv.performClick();
        run(50);
        assertEquals(View.VISIBLE, hd.platTv.tvEmpty.getVisibility());
        StandInRenderer tv = StandInRenderer.start("卧室电视");
        try {
            hd.platTv.performClick();
            assertEquals(View.GONE, hd.platTv.getVisibility());
            hd.ivTv.performClick();
            // Once a renderer is running and is chosen, the empty notice must be gone.
            item(hd.platTv, "卧室电视").performClick();
            assertEquals(View.GONE, hd.platTv.tvEmpty.getVisibility());
            // The TV's own remote pauses it: the app's pause is refused and the button stays on "playing".
            tv.state = "PAUSED_PLAYBACK";
            // Running the looper before the tap lets the previous tap's debounce lapse, so the
            // refused pause is due to the TV state and not to a disabled button.
            run(50);
            hd.platTvPlaceHolder.startFull.performClick();
            assertEquals("PAUSED_PLAYBACK", tv.state);
            assertFalse(hd.platTvPlaceHolder.startFull.isSelected());
        } finally {
            tv.shutdown();
        }
    }

    @Test
    public void cacheEpisodeThenPlayAndDeleteDownload() {
        View cache = cachePage();
        // Tapping episode 2 on the cache page queues a download. The wait ends once it is the only
        // entry and has reached STATE_DONE.
        item(cache, "2").performClick();
        until(() -> downloads() == 1 && DownloadManager.getInstance().getDownloads().get(0).state == DownloadEntity.STATE_DONE);
        // The finished entry's path must point to a file of exactly 4096 bytes, the size this test
        // expects TestBackend to serve.
        File file = new File(DownloadManager.getInstance().getDownloads().get(0).path);
        assertEquals(4096, file.length());
        // The download list opens from MainActivity's icon_download. Its 已下载 section must appear,
        // and the 山海长歌  2 row starts PlayLocalActivity.
        DownloadActivity list = open(main, main.findViewById(R.id.icon_download), DownloadActivity.class).get();
        assertNotNull(item(list.rvList, "已下载"));
        ActivityController<PlayLocalActivity> local = open(list, item(list.rvList, "山海长歌  2"), PlayLocalActivity.class);
        PlayDelegate player = local.get().playDelegate;
        // The local player is given the cached file's path, not a network url, and must reach
        // state 3 from it.
        assertEquals(file.getPath(), player.getCurrentUrl());
        until(() -> player.getCurrentState() == 3);
        // The local activity is destroyed before the delete tap. Afterwards the list adapter must
        // be empty and the file gone from disk.
        local.pause().stop().destroy();
        item(list.rvList, list.getString(R.string.download_delete)).performClick();
        run(50);
        assertEquals(0, list.rvList.getAdapter().getItemCount());
        assertFalse(file.exists());
    }

    @Test
    public void cacheRules() {
        View cache = cachePage();
        item(cache, "1").performClick();
        until(() -> downloads() == 1);
        run(50);
        // A second tap on episode 1, after its download is queued, only shows the 已在缓存列表中 toast
        // and adds nothing.
        item(cache, "1").performClick();
        assertEquals("已在缓存列表中", ShadowToast.getTextOfLatestToast());
        // After setNoWifiDownload(false), and before any Wi-Fi network is reported, tapping
        // episode 3 must end in the download_no_wifi toast with the count still 1.
        SettingConfigsUtils.setNoWifiDownload(false);
        run(50);
        item(cache, "3").performClick();
        until(() -> main.getString(R.string.download_no_wifi).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, downloads());
        // Once the shadow ConnectivityManager reports a connected Wi-Fi network, the same tap
        // queues a second download.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        run(50);
        item(cache, "3").performClick();
        until(() -> downloads() == 2);
    }

    /** Opens 山海长歌 from 首页 and its cache page (下载 on the detail page); returns the page once episodes show. */
    private View cachePage() {
        PlayActivity play = open(main, item(main.getWindow().getDecorView(), "山海长歌"), PlayActivity.class).get();
        until(() -> PlayManager.getInstance().getCurrentState() == 3);
        // item_download shows the cache fragment. The 500 ms run lets it be added and laid out
        // before its view is read.
        play.findViewById(R.id.item_download).performClick();
        run(500);
        return play.cacheEpisodeFragment.getView();
    }

    private static int downloads() {
        return DownloadManager.getInstance().getDownloads().size();
    }

    /** Taps the view and builds the activity it starts. */
    private static <T extends Activity> ActivityController<T> open(Activity from, View tap, Class<T> cls) {
        tap.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails at once if the tap started a different activity. Otherwise the same
        // intent builds the new activity, so it gets the extras the app put in.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // A short run lets work the new activity posted during setup start before the caller uses
        // it.
        run(50);
        return c;
    }

    /** Waits for the text to show under root and returns the view a tap on it reaches. */
    private static View item(View root, String text) {
        until(() -> find(root, text) != null);
        View v = find(root, text);
        // The walk goes from the matched view up to the first ancestor with a click listener, so a
        // label inside a row returns the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Lets the fake clock run (layout, player clock) and the backend answer until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // The condition is polled at most 250 times with 20 ms runs, about 5 s of fake time, and
        // then the final check fails with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            run(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void run(long ms) {
        // idleFor advances the main looper's fake clock by ms and runs what falls due. The real
        // sleep of at most 20 ms, for example 20 for run(3000), gives threads outside the looper
        // real time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(Math.min(ms, 20));
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked exception, so the many callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
