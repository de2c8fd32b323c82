/*
 * Robolectric tests of App setup and MainActivity: the bottom tabs, the dialogs and stored
 * switches at startup, the continue-watching bar, leaving on a second back press, the share tab,
 * and the entries of 我的 signed out and signed in. They also provide the static helpers HomeTest
 * imports. setUp clears MessageManager's three lists and starts TestBackend. tearDown resets
 * RxJava's plugins, since some tests route the computation scheduler to a TestScheduler, and then
 * stops the backend. The timer tests call tick to move that clock, and the rest wait on settle,
 * which polls the main looper and the backend together.
 */
package com.garleria.base.ui;

import static com.garleria.base.TestBackend.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.ADManager;
import com.garleria.base.App;
import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.WebViewActivity;
import com.garleria.base.aar.base.manager.IUserProxy;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.ad.StandInADProxy;
import com.garleria.base.entity.HistoryEntity;
import com.garleria.base.entity.MessageRoot;
import com.garleria.base.manager.HistoryManager;
import com.garleria.base.manager.MessageManager;
import com.garleria.base.manager.UserProxy;
import com.garleria.base.ui.activity.AskMovieActivity;
import com.garleria.base.ui.activity.CollectedActivity;
import com.garleria.base.ui.activity.DownloadActivity;
import com.garleria.base.ui.activity.HelpAndFeedBackActivity;
import com.garleria.base.ui.activity.HistoryActivity;
import com.garleria.base.ui.activity.InviteActivity;
import com.garleria.base.ui.activity.LoginActivity;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.MessageCenterActivity;
import com.garleria.base.ui.activity.MyFilmListActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.activity.SettingActivity;
import com.garleria.base.ui.activity.UserInfoActivity;
import com.garleria.base.ui.fragmet.MineFragment2;
import com.garleria.base.ui.fragmet.RankFragment;
import com.garleria.base.ui.fragmet.ShareFragment;
import com.garleria.base.ui.hanju.fragment.MainFragment;
import com.garleria.base.widget.MainTabItemView;
import com.garleria.base.widget.dialog.AttentionsDialog;
import com.garleria.base.widget.dialog.ChooseShareDialog;
import com.garleria.base.widget.dialog.KamiDialog;
import com.garleria.base.widget.dialog.ShareInviteDialog;
import com.garleria.base.widget.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The main screen, its tabs 推广 and 我的, from App and MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Taken from Constants.BASE_URL in setUp, so appSetUpAndEachTabShowsItsPage can compare it
     * with the base_url resource that App sets up.
     */
    static String appUrl;

    @Before
    public void setUp() {
        appUrl = Constants.BASE_URL;
        // A fresh install: storage is new for each test, so the message lists start empty too.
        MessageManager.getInstance().getSys().clear();
        MessageManager.getInstance().getFollow().clear();
        MessageManager.getInstance().getFankui().clear();
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Clears the computation scheduler handler that the timer tests install, so later tests in
        // the same JVM use the real scheduler again.
        RxJavaPlugins.reset();
        TestBackend.stop();
    }

    /** Stands in for RxJava's computation clock in the tests of MainActivity's timers. */
    final TestScheduler clock = new TestScheduler();

    /**
     * Advances the TestScheduler and then idles the main looper. Timer work and the main-thread
     * code it posts both run; tick(0) runs only tasks that are already due.
     */
    void tick(long ms) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers shared with HomeTest ----

    /** Runs the main looper with its clock (animations, delays) and lets the backend answer until cond holds. */
    static void settle(BooleanSupplier cond) {
        // Bounded by 15 s of wall-clock time, so a condition that never holds fails with "timed
        // out" instead of hanging. Each round gives the looper 50 ms of virtual time and the
        // backend 20 ms. A condition that already holds returns at once without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TestBackend.idleFor(20);
        }
    }

    static MainActivity start() {
        // Builds a new activity through create, start, resume and visible each time; activities
        // from earlier calls are not finished.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a tab of the bottom bar and returns its page. */
    @SuppressWarnings("unchecked")
    static <T> T tab(MainActivity a, int i) {
        // Taps child i of the bottom bar and returns the fragment at the same index of
        // switcherHelper. The unchecked cast means a wrong target type shows up as a
        // ClassCastException where the result is assigned.
        tap(a.llTab.getChildAt(i));
        return (T) a.switcherHelper.getItem(i).getFragment();
    }

    static void tap(View v) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here. The 20 ms idle lets the work the click posts run.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static Intent opened(Class<?> cls) {
        // getNextStartedActivity pops the intent, so each call checks a different start. An
        // implicit intent has no component, and getComponent().getClassName() would then throw.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The item view at position of a list, scrolled into view. */
    static View item(RecyclerView rv, int position) {
        // Scrolls first and then waits for a bound holder, because the list lays out new rows only
        // when the looper runs.
        rv.scrollToPosition(position);
        settle(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the single showing dialog of cls, or null. Dismissed dialogs fail isShowing and are
     * skipped; two showing at once fail the assertion.
     */
    static Dialog shown(Class<? extends Dialog> cls) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                assertNull("two " + cls.getSimpleName(), found);
                found = d;
            }
        }
        return found;
    }

    /** Registers by email code and signs in through the app's UserProxy. */
    static void signInByEmail(String email) {
        // Sends a type-3 email code, reads it back through TestBackend.lastCode and registers with
        // the shared password before logging in. The listener is empty, so success is seen only
        // through isLogin, and a failure ends as a settle timeout.
        api().sendmsg(email, 3, "email").blockingFirst();
        api().register(email, TestBackend.lastCode(email), "email", TestBackend.PASSWORD).blockingFirst();
        UserManager.get().login(email, TestBackend.PASSWORD, new IUserProxy.LoginListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg) {
            }
        });
        settle(() -> UserManager.get().isLogin());
    }

    @Test
    public void appSetUpAndEachTabShowsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, Utils.getContext());
        assertEquals(app.getString(R.string.base_url), appUrl);
        assertTrue(UserManager.get() instanceof UserProxy);
        assertTrue(ADManager.getInstance().adProxy instanceof StandInADProxy);

        // The tabs are tapped from 4 down to 0, so the default tab 0 is checked last, after it has
        // been deselected. For each tap, only the chosen tab may be selected and only its page's
        // view may be shown.
        MainActivity a = start();
        String[] titles = {"首页", "片库", "排行", "推广", "我的"};
        Class<?>[] pages = {MainFragment.class, FilmStoreFragment2.class, RankFragment.class, ShareFragment.class, MineFragment2.class};
        assertTrue(a.llTab.getChildAt(0).isSelected());
        for (int i = 4; i >= 0; i--) {
            Object page = tab(a, i);
            assertTrue(pages[i].isInstance(page));
            for (int j = 0; j < 5; j++) {
                assertEquals(titles[j], ((MainTabItemView) a.llTab.getChildAt(j)).tvText.getText().toString());
                assertEquals(i == j, a.llTab.getChildAt(j).isSelected());
                assertEquals(i == j, a.switcherHelper.getItem(j).getFragment().getView().isShown());
            }
        }
    }

    @Test
    public void startShowsUpdateAndAnnouncementStoresSwitchesAndMessages() {
        // Signs in before the activity starts, so the startup requests run as that user and the
        // welcome message carries the invite code. The settle waits for both dialogs, a system
        // message and the stored Three_State value.
        TestBackend.signIn("s2@example.com");
        String invite = api().invite_code().blockingFirst().getData();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MineFragment2 mine = tab(c.get(), 4);
        settle(() -> shown(UpdateDialog.class) != null && shown(AttentionsDialog.class) != null
                && !MessageManager.getInstance().getSys().isEmpty() && SPUtils.getInstance().getString(Constants.Three_State).length() > 0);
        assertEquals("1. 新增弹幕设置\n2. 修复已知问题", text(shown(UpdateDialog.class).getWindow().getDecorView(), R.id.tv_content));
        View notice = shown(AttentionsDialog.class).getWindow().getDecorView();
        assertEquals("系统公告", text(notice, R.id.tv_title));
        assertEquals("欢迎使用！遇到播放问题请在“帮助与反馈”中提交。", text(notice, R.id.tv_content));
        assertEquals("1", SPUtils.getInstance().getString(Constants.YK_State));
        assertEquals("0", SPUtils.getInstance().getString(Constants.Jlsp_State));
        assertEquals("0", SPUtils.getInstance().getString(Constants.Three_State));
        MessageRoot welcome = MessageManager.getInstance().getSys().get(0);
        assertEquals("欢迎加入！你的邀请码是 " + invite, welcome.getMsg());
        assertTrue(welcome.isNew());
        assertEquals(View.GONE, mine.viewRead.getVisibility());
        // The dot is worked out when 我的 resumes, as when the user comes back from another screen.
        c.pause().resume();
        assertEquals(View.VISIBLE, mine.viewRead.getVisibility());
    }

    @Test
    public void continueWatchingBar() {
        // The entry's end_time of 95000 ms is 95 s, that is 1 min 35 s, which the bar shows as
        // 01:35, followed by the name and the episode.
        HistoryEntity h = new HistoryEntity();
        h.setVod_id(7);
        h.setName("山海长歌");
        h.setPlayer("hd");
        h.setDrama("第3集");
        h.setEnd_time(95000);
        HistoryManager.addHistory(h);

        // Installed before start(), so the bar's hide timer runs on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.llHistory.getVisibility());
        assertEquals("山海长歌 观看至01:35 第3集", a.tvTitle.getText().toString());
        tap(a.findViewById(R.id.tv_continue));
        Intent play = opened(PlayActivity.class);
        assertEquals(7, play.getIntExtra("movies_id", 0));
        assertEquals("hd", play.getStringExtra("movies_players_id"));
        assertEquals("第3集", play.getStringExtra("episodes_num"));
        assertEquals(95000L, play.getLongExtra("watch_time", 0));
        // tick(0) runs the due work: after "continue" the bar is hidden. Activity b checks that
        // the close button also hides it.
        tick(0);
        assertEquals(View.GONE, a.llHistory.getVisibility());

        MainActivity b = start();
        tap(b.findViewById(R.id.iv_main_close));
        tick(0);
        assertEquals(View.GONE, b.llHistory.getVisibility());

        MainActivity c = start();
        // At 4900 ms the bar still shows; 100 ms more, 5000 ms in all, hides it.
        tick(4900);
        assertEquals(View.VISIBLE, c.llHistory.getVisibility());
        tick(100);
        assertEquals(View.GONE, c.llHistory.getVisibility());
    }

    @Test
    public void doubleBackLeavesAndHideSettingHidesShareTab() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainActivity a = start();
        // The first back press only shows the toast and sets isDoubleBack.
        a.onBackPressed();
        assertEquals("再按一次退回主页面", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The reset timer is subscribed on an io thread; the clock moves on until it has run.
        settle(() -> {
            tick(1000);
            return !a.isDoubleBack;
        });
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        MainActivity m = start();
        MineFragment2 mine = tab(m, 4);
        tap(mine.getView().findViewById(R.id.item_setting));
        // SettingActivity is built from the intent that was actually opened. Each click of sb_Hide
        // flips the share tab: the first hides tab 3 and falls back to tab 0, and the second shows
        // it again, so it can be selected.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened(SettingActivity.class)).setup().get();
        settings.sb_Hide.performClick();
        settle(() -> m.llTab.getChildAt(3).getVisibility() == View.GONE);
        assertFalse(m.switcherHelper.getItem(3).getFragment().getView().isShown());
        assertEquals(0, m.switcherHelper.getCurrentPosition());
        assertTrue(m.llTab.getChildAt(0).isSelected());
        settings.sb_Hide.performClick();
        settle(() -> m.llTab.getChildAt(3).getVisibility() == View.VISIBLE);
        ShareFragment share = tab(m, 3);
        assertTrue(share.getView().isShown());
    }

    @Test
    public void shareTabInviteCodeQrAndLink() {
        MainActivity a = start();
        ShareFragment share = tab(a, 3);
        // Signed out, the share page shows a placeholder and no QR code, and sharing leads to
        // login. After sign-in, the code, the QR image, the pid link and the copied clipboard text
        // all appear.
        assertEquals("登录后获取邀请码", share.tvInviteCode.getText().toString());
        assertEquals(View.GONE, share.ivQrCode.getVisibility());
        tap(share.getView().findViewById(R.id.tv_share));
        opened(LoginActivity.class);

        TestBackend.signIn("p1@example.com");
        String code = api().invite_code().blockingFirst().getData();
        settle(() -> share.tvInviteCode.getText().toString().equals("我的邀请码：" + code));
        assertEquals(View.VISIBLE, share.ivQrCode.getVisibility());
        assertNotNull(share.ivQrCode.getDrawable());
        assertEquals("https://share.example/?pid=" + code, share.tvShareUrl.getText().toString());
        tap(share.getView().findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/?pid=" + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void mineHeaderSignedOutThenSignedIn() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MineFragment2 mine = tab(c.get(), 4);
        // Signed-out header text; tapping the header opens login.
        assertEquals("登录/注册", mine.tvUserName.getText().toString());
        assertEquals("已推广0人", mine.tvInviteCount.getText().toString());
        tap(mine.getView().findViewById(R.id.ll_user_container));
        opened(LoginActivity.class);

        signInByEmail("m1@example.com");
        String code = api().invite_code().blockingFirst().getData();
        settle(() -> mine.item_invite.tvHint.getText().toString().equals(code));
        // The first user the backend registers is 10001, and the invite hint carries the code.
        // nregister with that code counts as an invite, and the new count shows once 我的 resumes.
        assertEquals("用户10001", mine.tvUserName.getText().toString());
        assertEquals("m1@example.com", mine.tvAccount.getText().toString());
        assertEquals("已到期", mine.tvQuanyi.getText().toString());
        assertEquals("已推广0人", mine.tvInviteCount.getText().toString());
        assertNotNull(mine.ivAvatar.getDrawable());
        api().nregister("friend@example.com", TestBackend.PASSWORD, code).blockingFirst();
        c.pause().resume();
        settle(() -> mine.tvInviteCount.getText().toString().equals("已推广1人"));
    }

    /**
     * FREE and FREE_SCREENS pair by index, and so do GATED and GATED_SCREENS, so reordering one
     * array means reordering its partner.
     */
    static final int[] FREE = {R.id.ll_history, R.id.item_feed_back, R.id.item_setting, R.id.item_tv};
    static final Class<?>[] FREE_SCREENS = {HistoryActivity.class, HelpAndFeedBackActivity.class, SettingActivity.class, WebViewActivity.class};
    static final int[] GATED = {R.id.ll_msg, R.id.ll_collect, R.id.ll_cache, R.id.item_create_piandan, R.id.item_ask,
            R.id.item_record, R.id.ll_user_container};
    static final Class<?>[] GATED_SCREENS = {MessageCenterActivity.class, CollectedActivity.class, DownloadActivity.class,
            MyFilmListActivity.class, AskMovieActivity.class, InviteActivity.class, UserInfoActivity.class};
    /**
     * Signed in, these entries open dialogs instead of screens; signed out, they lead to login
     * like the other gated entries.
     */
    static final int[] GATED_DIALOGS = {R.id.item_share, R.id.tv_share, R.id.item_kami};

    @Test
    public void entriesSignedOut() {
        MineFragment2 mine = tab(start(), 4);
        for (int i = 0; i < FREE.length; i++) {
            tap(mine.getView().findViewById(FREE[i]));
            Intent intent = opened(FREE_SCREENS[i]);
            if (FREE[i] == R.id.item_tv) {
                assertEquals("电视投屏", intent.getStringExtra("title"));
            }
        }
        for (int id : GATED) {
            tap(mine.getView().findViewById(id));
            opened(LoginActivity.class);
        }
        for (int id : GATED_DIALOGS) {
            tap(mine.getView().findViewById(id));
            opened(LoginActivity.class);
        }
        // No share, chooser or card-code dialog may appear while signed out.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ShareInviteDialog
                || d instanceof ChooseShareDialog || d instanceof KamiDialog));
    }

    @Test
    public void entriesSignedIn() {
        TestBackend.signIn("m2@example.com");
        MineFragment2 mine = tab(start(), 4);
        for (int i = 0; i < GATED.length; i++) {
            tap(mine.getView().findViewById(GATED[i]));
            opened(GATED_SCREENS[i]);
        }
        tap(mine.getView().findViewById(R.id.item_share));
        Dialog invite = shown(ShareInviteDialog.class);
        assertTrue(text(invite.getWindow().getDecorView(), R.id.tv_share_url).startsWith("https://share.example/?pid="));
        invite.dismiss();
        tap(mine.getView().findViewById(R.id.tv_share));
        // Choosing the WeChat option closes the chooser and shows the invite dialog in its place.
        tap(shown(ChooseShareDialog.class).findViewById(R.id.tv_share_wechat));
        assertNull(shown(ChooseShareDialog.class));
        assertNotNull(shown(ShareInviteDialog.class));
        tap(mine.getView().findViewById(R.id.item_kami));
        assertNotNull(shown(KamiDialog.class));
        // The share, chooser and card-code taps opened dialogs only and started no activity.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- rules ----

    @Test
    public void updateOnlyForStrictlyGreaterCode() {
        Application app = RuntimeEnvironment.getApplication();
        // With versionCode 2 no update dialog appears, while versionCode 1 gets one: the offered
        // code must be strictly greater.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        start();
        settle(() -> shown(AttentionsDialog.class) != null && SPUtils.getInstance().getString(Constants.YK_State).length() > 0);
        // A further 500 ms for the backend gives a late update response time to show its dialog
        // before the test asserts none appeared.
        TestBackend.idleFor(500);
        assertNull(shown(UpdateDialog.class));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        start();
        settle(() -> shown(UpdateDialog.class) != null);
    }
}
