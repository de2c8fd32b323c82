/*
 * Robolectric tests that start MainActivity against TestBackend, switch to the 我的 tab and drive
 * each screen its entries open, checking what is shown, what is started and what the backend or
 * local storage holds afterwards. mine() builds the app once per test and finds MineFragment2.
 * entry() taps a view on it. started() then checks and consumes the next started intent, and
 * launch() builds the activity it names with that intent, so extras reach it. Backend replies
 * arrive asynchronously, so assertions on loaded data first wait with TestBackend.waitFor.
 * MessageManager is a process-wide singleton, so setUp empties its lists before every test.
 */
package com.garleria.base.ui;

import static com.garleria.base.TestBackend.api;
import static com.garleria.base.ui.MainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.WebViewActivity;
import com.garleria.base.aar.base.WebViewFragment;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.download.DownloadManager;
import com.garleria.base.entity.DataDTO;
import com.garleria.base.entity.DownloadEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.HistoryEntity;
import com.garleria.base.entity.MessageRoot;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.manager.HistoryManager;
import com.garleria.base.manager.MessageManager;
import com.garleria.base.ui.activity.AskMovieActivity;
import com.garleria.base.ui.activity.CollectedActivity;
import com.garleria.base.ui.activity.FilmListActivity;
import com.garleria.base.ui.activity.HelpAndFeedBackActivity;
import com.garleria.base.ui.activity.HistoryActivity;
import com.garleria.base.ui.activity.InviteActivity;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.MessageCenterActivity;
import com.garleria.base.ui.activity.MoreRecommendActivity;
import com.garleria.base.ui.activity.MyFilmListActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.activity.SettingActivity;
import com.garleria.base.ui.fragmet.HelpFragment;
import com.garleria.base.ui.fragmet.HomeFragment;
import com.garleria.base.ui.fragmet.MessageFragment;
import com.garleria.base.ui.fragmet.MineFragment2;
import com.garleria.base.utils.SettingConfigsUtils;
import com.garleria.base.widget.dialog.KamiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The screens 我的 opens, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Kept so a test can pause and resume MainActivity, which makes 我的 re-read the unread state
     * before its dot is checked.
     */
    private ActivityController<MainActivity> app;
    /**
     * Null until mine() first runs; JUnit makes a new test instance per test, so each test starts
     * its own app.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.start();
        // The singleton outlives a single test, so messages left by an earlier test would
        // otherwise break counts such as getFankui().size() == 1.
        MessageManager m = MessageManager.getInstance();
        m.sys.clear();
        m.follow.clear();
        m.fankui.clear();
    }

    @After
    public void tearDown() {
        // Runs ButterKnife's posted re-enable of clicks, which is static and would else drop the next test's first tap.
        TestBackend.idleFor(50);
        TestBackend.stop();
    }

    /** Starts the app and shows 我的. */
    private MineFragment2 mine() {
        // Builds the app only on the first call; later calls just look the fragment up again, for
        // example after a pause and resume.
        if (main == null) {
            app = Robolectric.buildActivity(MainActivity.class).setup();
            main = app.get();
            // Lets the work posted during startup run before the tab bar is tapped.
            TestBackend.idleFor(300);
            // Child 4 of the tab bar is the tab that brings up MineFragment2, as the wait below
            // confirms.
            main.llTab.getChildAt(4).performClick();
            TestBackend.waitFor(() -> find(main, MineFragment2.class) != null);
        }
        return find(main, MineFragment2.class);
    }

    /** Taps an entry on 我的 and opens the screen it starts. */
    private <T extends Activity> T entry(int id, Class<T> cls) {
        // The id must belong to MineFragment2's layout, or findViewById returns null and the click
        // fails.
        mine().getView().findViewById(id).performClick();
        return launch(started(main, cls));
    }

    private static Intent started(Activity from, Class<?> cls) {
        // Lets a start made from posted click work happen before the next started intent is read.
        TestBackend.idleFor(100);
        // getNextStartedActivity removes the intent it returns, so each call checks exactly one
        // start, and a later start needs another call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent) {
        try {
            // setup() takes the activity through create, start and resume, and passing the intent
            // hands its extras to the new screen. The cast assumes T matches the intent's class,
            // which callers have just checked with started().
            T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            TestBackend.idleFor(100);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Searches the activity's fragments, then their child fragments, for the first one of the
     * given type.
     */
    private static <T> T find(FragmentActivity a, Class<T> cls) {
        return find(a.getSupportFragmentManager(), cls);
    }

    /**
     * Depth-first over getFragments() order. A fragment matches only once it has a view, so one
     * that exists but has not created its view is passed over. The result is null if nothing
     * matches.
     */
    private static <T> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            // Only added fragments have a child manager worth searching.
            T t = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Measures and lays out at 1080 by 6000 pixels so the RecyclerView binds view holders for the
     * rows that fit. findViewHolderForAdapterPosition gives null for a position not laid out, and
     * the call below then fails.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // Returns the latest toast shown in the test, so it is read only after the action that
        // should raise it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String title(BaseActivity a) {
        return a.actionBar.getTvTitle().getText().toString();
    }

    /**
     * 65000 ms is 65 s, which shows as 01:05 in the description. A tap on the row hands the stored
     * id, time, episode and player to PlayActivity.
     */
    @Test
    public void historyListedOpenedAtItsPositionAndCleared() {
        HistoryEntity h = new HistoryEntity();
        h.setVod_id(7);
        h.setName("山海长歌");
        h.setPlayer("ff");
        h.setDrama("第3集");
        h.setEnd_time(65000);
        // Stored before 我的 is opened, so the history screen lists this entry when it loads.
        HistoryManager.addHistory(h);
        HistoryActivity a = entry(R.id.ll_history, HistoryActivity.class);
        View r = row(a.rvList.getRecyclerView(), 0);
        assertEquals("山海长歌", text(r, R.id.tv_title));
        assertEquals("观看至01:05 第3集", text(r, R.id.tv_desc));
        r.performClick();
        Intent play = started(a, PlayActivity.class);
        assertEquals(7, play.getIntExtra("movies_id", 0));
        assertEquals(65000L, play.getLongExtra("watch_time", 0));
        assertEquals("第3集", play.getStringExtra("episodes_num"));
        assertEquals("ff", play.getStringExtra("movies_players_id"));
        // The action bar's right button clears the stored history and the list shown.
        a.actionBar.getTvRight().performClick();
        assertTrue(HistoryManager.getHistory().isEmpty());
        assertEquals(0, a.historyAdapter.getData().size());
    }

    @Test
    public void collectedListedOpenedAndRemoved() {
        // The collection is made on the backend before the screen opens, and the screen loads it
        // asynchronously. The backend gives id 3 the name 海风与旧船.
        TestBackend.signIn("c@x.com");
        api().collect("3", "add").blockingFirst();
        CollectedActivity a = entry(R.id.ll_collect, CollectedActivity.class);
        TestBackend.waitFor(() -> a.collectAdapter.getData().size() == 1);
        View r = row(a.rvList.getRecyclerView(), 0);
        assertEquals("海风与旧船", text(r, R.id.tv_title));
        r.performClick();
        assertEquals(3, started(a, PlayActivity.class).getIntExtra("movies_id", 0));
        // The delete button inside the row removes the entry from the screen and from the
        // backend's first page.
        r.findViewById(R.id.tv_delete).performClick();
        TestBackend.waitFor(() -> a.collectAdapter.getData().isEmpty());
        assertEquals("已取消收藏", toast());
        assertEquals(0, api().getCollectList(1, 10).blockingFirst().getData().getList().size());
    }

    /**
     * Following video 7 and sending feedback each produce a message on the backend. Opening 我的
     * first loads them into MessageManager, which the wait below checks.
     */
    @Test
    public void messagesListedMarkedReadAndDeleted() {
        TestBackend.signIn("m@x.com");
        api().followVideo(7).blockingFirst();
        api().feedback("画面卡顿").blockingFirst();
        mine();
        TestBackend.waitFor(() -> MessageManager.getInstance().getFankui().size() == 1);
        MessageCenterActivity a = entry(R.id.ll_msg, MessageCenterActivity.class);
        // Fragments 0, 1 and 2 of the message centre show the sys, follow and fankui lists.
        MessageFragment sys = (MessageFragment) a.fragments.get(0);
        MessageFragment follow = (MessageFragment) a.fragments.get(1);
        MessageFragment fankui = (MessageFragment) a.fragments.get(2);
        // Waiting for the last fragment's view makes sure all three lists are created before rows
        // are read.
        TestBackend.waitFor(() -> fankui.getView() != null);
        View r = row(sys.rvList.getRecyclerView(), 0);
        assertEquals("系统消息", text(r, R.id.tv_title));
        assertTrue(text(r, R.id.tv_desc).startsWith("欢迎加入"));
        assertEquals(View.VISIBLE, r.findViewById(R.id.view_read).getVisibility());
        // Reading a message outside edit mode hides its dot and saves isNew false in the JSON kept
        // under "SYS".
        r.performClick();
        assertEquals(View.GONE, row(sys.rvList.getRecyclerView(), 0).findViewById(R.id.view_read).getVisibility());
        assertTrue(SPUtils.getInstance().getString("SYS").contains("\"isNew\":false"));
        r = row(follow.rvList.getRecyclerView(), 0);
        assertTrue(text(r, R.id.tv_desc).contains("山海长歌"));
        r.performClick();
        assertEquals(7, started(a, PlayActivity.class).getIntExtra("movies_id", 0));
        r = row(fankui.rvList.getRecyclerView(), 0);
        // A feedback message shows the question and the reply. The backend has not replied, so the
        // text after 反馈： is empty.
        assertEquals("问题：画面卡顿\n反馈：", text(r, R.id.tv_desc));
        // The right button switches to edit mode, renames itself 完成, and shows the delete button
        // and a checkbox on each row.
        a.actionBar.getTvRight().performClick();
        assertEquals("完成", a.actionBar.getTvRight().getText().toString());
        assertEquals(View.VISIBLE, fankui.tvDelete.getVisibility());
        // The row is fetched again after the switch, because the list is rebound with checkboxes.
        r = row(fankui.rvList.getRecyclerView(), 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.checkbox).getVisibility());
        // In edit mode a tap checks the row, and delete removes only the checked fankui message,
        // from the adapter, the manager and the stored "FANKUI" JSON, leaving the follow list as
        // it was.
        r.performClick();
        fankui.tvDelete.performClick();
        assertEquals(0, fankui.baseQuickAdapter.getData().size());
        assertTrue(MessageManager.getInstance().getFankui().isEmpty());
        assertEquals("[]", SPUtils.getInstance().getString("FANKUI"));
        assertEquals(1, MessageManager.getInstance().getFollow().size());
    }

    @Test
    public void helpShownAndFeedbackSent() {
        TestBackend.signIn("f@x.com");
        HelpAndFeedBackActivity a = entry(R.id.item_feed_back, HelpAndFeedBackActivity.class);
        HelpFragment h = find(a, HelpFragment.class);
        // The backend serves four help entries.
        TestBackend.waitFor(() -> h.helpAdapter.getData().size() == 4);
        assertEquals("视频无法播放怎么办？", text(row(h.rvList.getRecyclerView(), 0), R.id.tv_title));
        View submit = h.llContainer.findViewById(R.id.tv_submit);
        // Text of only spaces is refused like empty text.
        h.etContent.setText("  ");
        submit.performClick();
        assertEquals("请输入反馈内容", toast());
        h.etContent.setText("画面卡顿");
        submit.performClick();
        // After a successful send the input is cleared, and the backend holds the feedback with an
        // empty reply.
        TestBackend.waitFor(() -> "反馈已提交".equals(toast()));
        assertEquals("", h.etContent.getText().toString());
        List<MessageRoot<DataDTO>> sent = api().myMsg().blockingFirst().getData().getFankui();
        assertEquals(1, sent.size());
        assertEquals("画面卡顿", sent.get(0).getData().getContent());
        assertEquals("", sent.get(0).getData().getRecontent());
    }

    @Test
    public void filmAskedEmptyNameRefused() {
        TestBackend.signIn("a@x.com");
        AskMovieActivity a = entry(R.id.item_ask, AskMovieActivity.class);
        View submit = a.findViewById(R.id.tv_submit);
        // An empty film name is refused with a toast, and the screen stays open.
        submit.performClick();
        assertEquals("请输入片名", toast());
        assertFalse(a.isFinishing());
        a.etName.setText("星河尽头2");
        submit.performClick();
        // A named request closes the screen once the backend has accepted it.
        TestBackend.waitFor(a::isFinishing);
        assertEquals("求片已提交", toast());
    }

    @Test
    public void invitedUsersListed() {
        TestBackend.signIn("i@x.com");
        // Registering a second account with the first account's invite code gives the inviter one
        // invited user, named 用户10002 by the backend.
        String code = api().invite_code().blockingFirst().getData();
        api().nregister("j@x.com", TestBackend.PASSWORD, code).blockingFirst();
        InviteActivity a = entry(R.id.item_record, InviteActivity.class);
        TestBackend.waitFor(() -> a.inviteAdapter.getData().size() == 1);
        assertEquals("用户10002", text(row(a.rvList.getRecyclerView(), 0), R.id.tv_title));
    }

    @Test
    public void filmListsAndTheirVideos() {
        TestBackend.signIn("l@x.com");
        MyFilmListActivity my = entry(R.id.item_create_piandan, MyFilmListActivity.class);
        View create = my.findViewById(R.id.tv_create);
        // An empty list name is refused. A named one is created and appears as the only list on
        // this screen.
        create.performClick();
        assertEquals("请输入片单名称", toast());
        my.etName.setText("周末片单");
        create.performClick();
        TestBackend.waitFor(() -> my.filmListAdapter.getData().size() == 1);
        assertEquals("周末片单", text(row(my.rvList.getRecyclerView(), 0), R.id.tv_title));
        // main already exists here, because entry() called mine(). Tab 0 is the home screen.
        main.llTab.getChildAt(0).performClick();
        TestBackend.waitFor(() -> find(main, HomeFragment.class) != null);
        find(main, HomeFragment.class).getView().findViewById(R.id.ll_piandan).performClick();
        // The start of MyFilmListActivity was already consumed by entry(), so the next started
        // intent is the one from the home screen.
        FilmListActivity a = launch(started(main, FilmListActivity.class));
        // The backend's film lists are loaded asynchronously; the first is 周末科幻夜 with four videos
        // in its own nested list.
        TestBackend.waitFor(() -> a.filmListAdapter.getData().size() == 2);
        View r = row(a.rvList.getRecyclerView(), 0);
        assertEquals("周末科幻夜", text(r, R.id.tv_title));
        RecyclerView videos = r.findViewById(R.id.rv_list);
        assertEquals(4, videos.getAdapter().getItemCount());
        // Three to a row: the third video beside the first, the fourth below them.
        assertEquals(row(videos, 0).getTop(), row(videos, 2).getTop());
        assertTrue(row(videos, 3).getTop() > row(videos, 0).getTop());
        row(videos, 0).performClick();
        // The first video in the nested grid is movie 1.
        assertEquals(1, started(a, PlayActivity.class).getIntExtra("movies_id", 0));
    }

    @Test
    public void recommendationRowInFull() {
        // Called only to start the app and reach the tab bar.
        mine();
        main.llTab.getChildAt(0).performClick();
        // Checks the home fragment for null before reading its adapter, since the fragment may not
        // exist yet while the wait polls.
        TestBackend.waitFor(() -> find(main, HomeFragment.class) != null && find(main, HomeFragment.class).recommendAdapter.getData().size() == 4);
        HomeFragment home = find(main, HomeFragment.class);
        // The more button on recommendation row 1 opens the full list titled 热门电影, with six movies
        // loaded from the backend.
        row(home.mRvList.getRecyclerView(), 1).findViewById(R.id.tv_more).performClick();
        MoreRecommendActivity a = launch(started(main, MoreRecommendActivity.class));
        assertEquals("热门电影", title(a));
        TestBackend.waitFor(() -> a.movieAdapter.getData().size() == 6);
        row(a.rvList.getRecyclerView(), 1).performClick();
        assertEquals(3, started(a, PlayActivity.class).getIntExtra("movies_id", 0));
    }

    @Test
    public void cardCodeRefused() {
        TestBackend.signIn("k@x.com");
        // Tapping this entry shows a KamiDialog, which is the latest dialog.
        mine().getView().findViewById(R.id.item_kami).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof KamiDialog && d.isShowing());
        // An empty code is refused before the backend is asked.
        d.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入卡密", toast());
        ((EditText) d.findViewById(R.id.et_kami)).setText("ABCD-1234-EFGH");
        d.findViewById(R.id.tv_confirm).performClick();
        // The backend rejects this code: the dialog stays open, the user's end time stays 0 and 我的
        // still shows 已到期.
        TestBackend.waitFor(() -> "卡密无效".equals(toast()));
        assertTrue(d.isShowing());
        assertEquals(0, api().getUserInfo().blockingFirst().getData().getUser_end_time());
        assertEquals("已到期", mine().tvQuanyi.getText().toString());
    }

    @Test
    public void webPageTitleProgressAndBack() {
        // The web screen is titled 电视投屏 and loads the backend's tv_course page.
        WebViewActivity a = entry(R.id.item_tv, WebViewActivity.class);
        assertEquals("电视投屏", title(a));
        WebViewFragment w = find(a, WebViewFragment.class);
        ShadowWebView web = shadowOf(w.purchaseWebview);
        assertEquals("https://api.app.example/index/index/tv_course", web.getLastLoadedUrl());
        // The page callbacks are called directly. Page start shows the progress bar, progress 40
        // sets it to 40, and page finish hides it.
        web.getWebViewClient().onPageStarted(w.purchaseWebview, web.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, w.mPbBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(w.purchaseWebview, 40);
        assertEquals(40, w.mPbBar.getProgress());
        web.getWebViewClient().onPageFinished(w.purchaseWebview, web.getLastLoadedUrl());
        assertEquals(View.GONE, w.mPbBar.getVisibility());
        // With two pages in history, the first tap on back goes back one page instead of closing.
        // The second tap closes the activity.
        web.pushEntryToHistory("https://api.app.example/index/index/tv_course");
        web.pushEntryToHistory("https://api.app.example/index/index/tv_step2");
        w.ivWebBack.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        w.ivWebBack.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsKeptCacheAndDownloadsClearedVersionShown() throws IOException {
        // Writing 3072 bytes under the cache's img folder makes the cache at least 3072 / 1024 =
        // 3.00KB, so the size shown is two-decimal KB and no less than 3.
        File junk = new File(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img"), "a.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3072]);
        }
        SettingActivity s = entry(R.id.item_setting, SettingActivity.class);
        assertEquals("v1.0.0", s.tvVersion.getText().toString());
        // Image loads may add to the cache meanwhile: the size shown counts at least the file put there.
        String shown = s.tvCache.getText().toString();
        assertTrue(shown, shown.matches("\\d+\\.\\d\\dKB") && Double.parseDouble(shown.replace("KB", "")) >= 3);
        s.findViewById(R.id.ll_clear_cache).performClick();
        // The toast repeats the size that was shown, and clearing deletes the file.
        assertEquals("已清除" + shown + "缓存", toast());
        assertFalse(junk.exists());

        VideoEntity video = new VideoEntity();
        video.vod_id = 1;
        video.vod_name = "星河尽头";
        EpisodesEntity ep = new EpisodesEntity();
        ep.setVideo_id("1");
        ep.setPlyer("hd");
        ep.setJu_id(1);
        ep.setJuName("1");
        // Downloads episode 1 of video 1 from the backend's media path and waits until the first
        // download entry is done, so there is a real file to clear.
        DownloadManager.getInstance().download(video, ep, "http://127.0.0.1:" + TestBackend.port + "/media/1/hd/1/720P.mp4");
        TestBackend.waitFor(() -> DownloadManager.getInstance().getDownloads().get(0).state == DownloadEntity.STATE_DONE);
        File file = new File(DownloadManager.getInstance().getDownloads().get(0).path);
        assertTrue(file.exists());
        TestBackend.idleFor(400);
        // Clearing downloads empties the download list and deletes the file.
        s.findViewById(R.id.tv_clear_download).performClick();
        assertEquals(Collections.emptyList(), DownloadManager.getInstance().getDownloads());
        assertFalse(file.exists());

        // The hide switch starts off and the other three start on, so one tap each leaves hide on
        // and the rest off.
        s.sb_Hide.performClick();
        s.sbPlay.performClick();
        s.sbCache.performClick();
        s.sbAutoNext.performClick();
        assertTrue(SettingConfigsUtils.isHideFragment());
        assertFalse(SettingConfigsUtils.isNoWifiAutoPlay() || SettingConfigsUtils.isNoWifiDownload() || SettingConfigsUtils.isAutoNext());
        // The first screen is closed and its work idled away before the screen is opened again.
        // The switches on the new screen show the values saved by the taps.
        s.finish();
        TestBackend.idleFor(400);
        SettingActivity again = entry(R.id.item_setting, SettingActivity.class);
        assertTrue(again.sb_Hide.isChecked());
        assertFalse(again.sbPlay.isChecked() || again.sbCache.isChecked() || again.sbAutoNext.isChecked());
    }

    /**
     * Builds a message with only its text set, for driving MessageManager directly.
     */
    private static <T> MessageRoot<T> msg(String text) {
        MessageRoot<T> m = new MessageRoot<>();
        m.msg = text;
        return m;
    }

    /**
     * addSys puts newer lists before older ones, so a then b gives [b, a], and null or empty lists
     * add nothing. Added messages are new, and isHasNew is true while any sys or fankui message is
     * new. Deleting from sys also rewrites the "SYS" JSON.
     */
    @Test
    public void messageManagerNewFlagsOrderAndRemoval() {
        MessageManager m = MessageManager.getInstance();
        MessageRoot a = msg("a"), b = msg("b");
        MessageRoot<DataDTO> c = msg("c");
        m.addSys(new ArrayList<>(Arrays.asList(a)));
        m.addSys(new ArrayList<>(Arrays.asList(b)));
        m.addSys(null);
        m.addSys(new ArrayList<>());
        assertEquals(Arrays.asList(b, a), m.getSys());
        assertTrue(a.isNew() && b.isNew() && m.isHasNew());
        a.setNew(false);
        b.setNew(false);
        assertFalse(m.isHasNew());
        m.addFankui(new ArrayList<>(Arrays.asList(c)));
        assertTrue(m.isHasNew());
        m.deleteSys(Arrays.asList(a));
        assertEquals(Arrays.asList(b), m.getSys());
        String stored = SPUtils.getInstance().getString("SYS");
        assertTrue(stored.contains("\"b\"") && !stored.contains("\"a\""));
        m.deleteFankui(Arrays.asList(c));
        assertFalse(m.isHasNew());
    }

    @Test
    public void unreadDotOnMineClearsOnlyWhenReadOutsideEditMode() {
        // After sign-in the backend gives one sys message; pausing and resuming makes 我的 show its
        // unread dot.
        TestBackend.signIn("d@x.com");
        mine();
        TestBackend.waitFor(() -> MessageManager.getInstance().getSys().size() == 1);
        app.pause().resume();
        assertEquals(View.VISIBLE, mine().viewRead.getVisibility());
        MessageCenterActivity a = entry(R.id.ll_msg, MessageCenterActivity.class);
        MessageFragment sys = (MessageFragment) a.fragments.get(0);
        TestBackend.waitFor(() -> sys.getView() != null);
        // In edit mode the first tap checks the row and the second unchecks it, so delete removes
        // nothing and the message stays unread.
        a.actionBar.getTvRight().performClick();
        row(sys.rvList.getRecyclerView(), 0).performClick();
        assertTrue(sys.baseQuickAdapter.getItem(0) instanceof MessageRoot && ((MessageRoot) sys.baseQuickAdapter.getItem(0)).isChecked());
        row(sys.rvList.getRecyclerView(), 0).performClick();
        sys.tvDelete.performClick();
        assertEquals(1, MessageManager.getInstance().getSys().size());
        app.pause().resume();
        assertEquals(View.VISIBLE, mine().viewRead.getVisibility());
        // Back out of edit mode, a tap reads the message, and after the next resume the dot on 我的
        // is gone.
        a.actionBar.getTvRight().performClick();
        row(sys.rvList.getRecyclerView(), 0).performClick();
        app.pause().resume();
        assertEquals(View.GONE, mine().viewRead.getVisibility());
    }
}
