/*
 * Exercises account flows under Robolectric against the local test backend: sign-in by SMS code,
 * registration by phone code and by account with an invite code, sign-out from settings, a stale
 * login being signed out, the user's own profile, privacy switch, profile edit and avatar upload,
 * and the token rules of the user proxy. Most tests open MainActivity's mine tab, tap into the
 * next screen, pop the intent it started via started and build that activity with open, which
 * records it so tearDown can destroy them newest first. Clicks idle the main looper first, and the
 * code countdown runs on a TestScheduler swapped in through RxJavaPlugins.
 */
package com.garleria.base.ui;

import static com.garleria.base.TestBackend.api;
import static com.garleria.base.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.aar.base.ImageCropActivity;
import com.garleria.base.aar.base.http.HttpManager;
import com.garleria.base.aar.base.manager.IUserProxy;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.manager.UserProxy;
import com.garleria.base.ui.activity.CollectedActivity;
import com.garleria.base.ui.activity.EditInfoActivity;
import com.garleria.base.ui.activity.ImagePickerActivity;
import com.garleria.base.ui.activity.LoginActivity;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.RegisterActivity;
import com.garleria.base.ui.activity.RegisterActivity2;
import com.garleria.base.ui.activity.SettingActivity;
import com.garleria.base.ui.activity.UserInfoActivity;
import com.garleria.base.ui.activity.UserInfoSettingActivity;
import com.garleria.base.ui.fragmet.CollectFragment;
import com.garleria.base.ui.fragmet.FilmListFragment;
import com.garleria.base.ui.fragmet.MineFragment2;
import com.garleria.base.ui.fragmet.ZhuiJuFragment;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign in, register, sign out, profiles, profile settings, avatar, and UserProxy's rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    private MineFragment2 mine;
    /**
     * Virtual clock for the code-button countdown; registerByCode installs it as the computation
     * scheduler and tearDown resets RxJavaPlugins.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Destroys newest first; failures are ignored because some activities have already
        // finished or been torn down by the app.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        RxJavaPlugins.reset();
        TestBackend.stop();
    }

    @Test
    public void signInWithSentCode() {
        String phone = "13800000001";
        // The account is created through the API first so the screen test covers only sign-in by
        // code.
        api().sendmsg(phone, 3, "phone").blockingFirst();
        api().register(phone, TestBackend.lastCode(phone), "phone", TestBackend.PASSWORD).blockingFirst();
        openMine();
        assertEquals("登录/注册", text(mine.tvUserName));
        LoginActivity login = toLogin();
        click(login, R.id.tv_register);
        started(RegisterActivity.class.getName());
        click(login, R.id.tv_register2);
        started(RegisterActivity2.class.getName());

        login.etPhone.setText(phone);
        click(login.tvGetCode);
        TestBackend.waitFor(() -> !login.tvGetCode.isEnabled());
        String code = TestBackend.lastCode(phone);
        // Picks a wrong code that surely differs from the real one, so the failing attempt cannot
        // succeed by chance.
        login.etCode.setText(code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        TestBackend.waitFor(() -> "账号或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.get().isLogin());

        login.etCode.setText(code);
        click(login, R.id.tv_login);
        TestBackend.waitFor(() -> login.isFinishing() && phone.equals(text(mine.tvAccount)));
        // The saved token in preferences must match the one UserManager holds.
        assertEquals(SPUtils.getInstance().getString("token"), UserManager.get().getToken());
        assertEquals("用户10001", text(mine.tvUserName));
        assertEquals("已到期", text(mine.tvQuanyi));
    }

    @Test
    public void registerByCode() {
        String phone = "13900000002";
        openMine();
        click(toLogin(), R.id.tv_register);
        RegisterActivity reg = open(RegisterActivity.class, started(RegisterActivity.class.getName()));
        // The second child of the tab strip switches the form to phone registration, shown by the
        // phone hint.
        click(((ViewGroup) reg.tabRegister.getChildAt(0)).getChildAt(1));
        assertEquals("请输入手机号", reg.etPhone.getHint().toString());
        // Validation order: empty phone, then empty code, then empty password, then unchecked
        // agreement; each gives its own toast.
        click(reg, R.id.tv_register);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        reg.etPhone.setText(phone);
        click(reg.tvGetCode);
        TestBackend.waitFor(() -> !reg.tvGetCode.isEnabled());
        // The countdown is 60 s: after 1 s the label is 59s, after 58 more it is 1s and still
        // disabled, after one more the button is enabled with its normal label.
        TestBackend.waitFor(() -> "59s".equals(tick(reg, 1)));
        assertEquals("1s", tick(reg, 58));
        assertFalse(reg.tvGetCode.isEnabled());
        assertEquals("获取验证码", tick(reg, 1));
        assertTrue(reg.tvGetCode.isEnabled());
        click(reg, R.id.tv_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        reg.etCode.setText(TestBackend.lastCode(phone));
        click(reg, R.id.tv_register);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        reg.etPwd.setText(TestBackend.PASSWORD);
        click(reg, R.id.tv_register);
        assertEquals("请认真阅读并勾选底部协议", ShadowToast.getTextOfLatestToast());
        click(reg.protocolView.getCheckBox());
        click(reg, R.id.tv_register);
        TestBackend.waitFor(reg::isFinishing);
        UserInfoEntity user = api().login(phone, TestBackend.PASSWORD).blockingFirst().getData();
        assertEquals(phone, user.getUser_phone());
    }

    /** Moves the countdown's clock on and returns the code button's label. */
    private String tick(RegisterActivity reg, long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // The countdown updates the label through the main looper, so it is drained after moving
        // the scheduler.
        shadowOf(Looper.getMainLooper()).idle();
        return text(reg.tvGetCode);
    }

    @Test
    public void registerByAccountWithInviteCode() {
        TestBackend.signIn("inviter");
        openMine();
        // The invite code is read from the mine page once loaded, then the inviter signs out so
        // the newcomer can register.
        TestBackend.waitFor(() -> text(mine.item_invite.tvHint).length() > 0);
        String invite = text(mine.item_invite.tvHint);
        UserManager.get().loginOut();
        click(toLogin(), R.id.tv_register2);
        RegisterActivity2 reg = open(RegisterActivity2.class, started(RegisterActivity2.class.getName()));
        reg.etPhone.setText("newcomer");
        reg.et_pwd.setText(TestBackend.PASSWORD);
        reg.et_pwd_verify.setText("other99");
        reg.et_invite_code.setText(invite);
        // Mismatched password and confirmation are rejected before any request; with them
        // matching, the invite is credited to the inviter.
        click(reg, R.id.tv_register);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        reg.et_pwd_verify.setText(TestBackend.PASSWORD);
        click(reg, R.id.tv_register);
        TestBackend.waitFor(reg::isFinishing);
        TestBackend.signIn("inviter");
        TestBackend.waitFor(() -> "已推广1人".equals(text(mine.tvInviteCount)));
    }

    @Test
    public void signOutFromSettings() throws Exception {
        TestBackend.signIn("leaver");
        openMine();
        TestBackend.waitFor(() -> "用户10001".equals(text(mine.tvUserName)));
        click(mine.getView(), R.id.item_setting);
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class.getName()));
        click(settings, R.id.tv_login_out);
        assertFalse(UserManager.get().isLogin());
        // Sign-out clears the saved token to an empty string, finishes settings and starts
        // MainActivity, which the manifest declares singleTask.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(settings.isFinishing());
        Intent back = started(MainActivity.class.getName());
        ActivityInfo info = main.getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        TestBackend.waitFor(() -> "登录/注册".equals(text(mine.tvUserName)));
    }

    @Test
    public void expiredLoginSignsOut() {
        TestBackend.signIn("twice");
        openMine();
        TestBackend.waitFor(() -> text(mine.item_invite.tvHint).length() > 0);
        // Pending requests settle before a second login for the same account through the API.
        TestBackend.idleFor(300);
        assertEquals(200, api().login("twice", TestBackend.PASSWORD).blockingFirst().getCode());
        // After that second login the first session's next request, from the collection screen,
        // must sign the app out and return to MainActivity.
        click(mine.getView(), R.id.ll_collect);
        open(CollectedActivity.class, started(CollectedActivity.class.getName()));
        TestBackend.waitFor(() -> !UserManager.get().isLogin() && "登录/注册".equals(text(mine.tvUserName)));
        started(MainActivity.class.getName());
    }

    @Test
    public void ownProfileAndItsTabs() {
        TestBackend.signIn("author");
        // One collected item, so the collection tab of the own profile lists exactly one entry.
        api().collect("1", "add").blockingFirst();
        openMine();
        click(mine.getView(), R.id.ll_user_container);
        UserInfoActivity own = open(UserInfoActivity.class, started(UserInfoActivity.class.getName()));
        TestBackend.waitFor(() -> "用户10001".equals(text(own.tvName)));
        assertEquals("编辑资料", text(own.tvUserinfoBtn));
        assertEquals(View.VISIBLE, own.ivSettings.getVisibility());
        ViewGroup tabs = (ViewGroup) own.tabHome.getChildAt(0);
        assertEquals("追剧收藏片单", text(tabs.getChildAt(0)) + text(tabs.getChildAt(1)) + text(tabs.getChildAt(2)));
        TestBackend.waitFor(() -> page(own, CollectFragment.class) != null
                && ((CollectFragment) page(own, CollectFragment.class)).movieAdapter.getData().size() == 1);
        assertTrue(page(own, ZhuiJuFragment.class) != null && page(own, FilmListFragment.class) != null);
    }

    @Test
    public void privacyProfileAndAvatar() throws Exception {
        TestBackend.signIn("editor");
        openMine();
        click(mine.getView(), R.id.ll_user_container);
        UserInfoActivity own = open(UserInfoActivity.class, started(UserInfoActivity.class.getName()));
        // Three tabs show while collections are public; turning the switch off drops the tab count
        // to 2 and sets mcollect to 0.
        TestBackend.waitFor(() -> ((ViewGroup) own.tabHome.getChildAt(0)).getChildCount() == 3);

        click(own.ivSettings);
        UserInfoSettingActivity privacy = open(UserInfoSettingActivity.class, started(UserInfoSettingActivity.class.getName()));
        SwitchButton collect = privacy.openCollect.getSwitchButton();
        assertTrue(collect.isChecked());
        // The switch is marked pressed before the click, as a real touch would leave it.
        collect.setPressed(true);
        click(collect);
        TestBackend.waitFor(() -> ((UserInfoEntity) UserManager.get().getUserInfo()).getMcollect() == 0);
        TestBackend.waitFor(() -> ((ViewGroup) own.tabHome.getChildAt(0)).getChildCount() == 2);

        click(own.tvUserinfoBtn);
        EditInfoActivity edit = open(EditInfoActivity.class, started(EditInfoActivity.class.getName()));
        edit.etNickName.setText("新昵称");
        edit.etDigest.setText("一句签名");
        click(edit, R.id.tv_right);
        TestBackend.waitFor(() -> "新昵称".equals(text(own.tvName)) && "一句签名".equals(text(own.tvDesc)));

        click(own.tvUserinfoBtn);
        EditInfoActivity avatar = open(EditInfoActivity.class, started(EditInfoActivity.class.getName()));
        click(avatar.ivAvatar);
        ImagePickerActivity picker = open(ImagePickerActivity.class, started(ImagePickerActivity.class.getName()));
        // The picker asks the system for content; the test answers that request with a registered
        // content URI holding a generated PNG.
        Intent pick = started(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse("content://com.garleria.base.test/images/7");
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent cropping = started(ImageCropActivity.class.getName());
        ImageCropActivity crop = open(ImageCropActivity.class, cropping);
        click(crop, R.id.tv_right);
        TestBackend.waitFor(crop::isFinishing);
        // The crop result is forwarded to the picker, which uploads it; the new portrait URL
        // contains /upload/ and the picker finishes.
        shadowOf(picker).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestBackend.waitFor(() -> ((UserInfoEntity) UserManager.get().getUserInfo()).getUser_portrait().contains("/upload/"));
        assertTrue(picker.isFinishing());
    }

    /** Issue 5: UserProxy signs in against the backend, keeps the token in SPUtils and the common params, clears it on sign-out. */
    @Test
    public void userProxyTokenRules() {
        openMine();
        IUserProxy proxy = UserManager.get();
        assertFalse(proxy.isLogin());
        assertFalse(proxy.isNoNeedAD().blockingFirst());
        api().nregister("proxy", TestBackend.PASSWORD, "").blockingFirst();
        // A wrong secret fails with the backend's message and leaves no token saved.
        assertEquals("账号或验证码错误", login("proxy", "wrong99"));
        assertFalse(proxy.isLogin());
        assertEquals("", SPUtils.getInstance().getString("token"));

        assertEquals("ok", login("proxy", TestBackend.PASSWORD));
        String token = SPUtils.getInstance().getString("token");
        // A successful login saves a 32-character token and also puts it in HttpManager's common
        // parameters, so API calls are authorised (code 200).
        assertEquals(32, token.length());
        assertEquals(token, HttpManager.getInstance().getParameters().get("token"));
        assertEquals(200, api().getUserInfo().blockingFirst().getCode());
        assertFalse(proxy.isNoNeedAD().blockingFirst());
        // A new proxy initialised from saved preferences, as on a cold start, is logged in as the
        // same user.
        UserProxy coldStart = new UserProxy();
        coldStart.init();
        assertTrue(coldStart.isLogin());
        assertEquals(proxy.getUserId(), coldStart.getUserId());

        // Sign-out zeroes the user id, empties the saved token, removes it from the common
        // parameters, and API calls then get 401.
        proxy.loginOut();
        assertFalse(proxy.isLogin());
        assertEquals(0, proxy.getUserId());
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertNull(HttpManager.getInstance().getParameters().get("token"));
        assertEquals(401, api().getUserInfo().blockingFirst().getCode());
    }

    private static String login(String account, String secret) {
        // One-slot array so the anonymous listener can hand its result back; it holds "ok" on
        // success or the failure message.
        String[] result = new String[1];
        UserManager.get().login(account, secret, new IUserProxy.LoginListener() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                result[0] = msg;
            }
        });
        TestBackend.waitFor(() -> result[0] != null);
        return result[0];
    }

    private void openMine() {
        main = open(MainActivity.class, null);
        // The fifth tab of the bottom bar shows MineFragment2, which is then found among the
        // activity's fragments.
        click(main.llTab.getChildAt(4));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment2) {
                mine = (MineFragment2) f;
            }
        }
    }

    private LoginActivity toLogin() {
        click(mine.getView(), R.id.ll_user_container);
        return open(LoginActivity.class, started(LoginActivity.class.getName()));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The next started intent for this activity class (or action); others started meanwhile are skipped. */
    private static Intent started(String name) {
        // Lets clicks and posted work start their activities before the queue of started intents
        // is read.
        TestBackend.idleFor(50);
        Intent intent;
        do {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("not started: " + name, intent != null);
        } while (!name.equals(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
        return intent;
    }

    private static Fragment page(Activity activity, Class<?> cls) {
        for (Fragment f : ((UserInfoActivity) activity).getSupportFragmentManager().getFragments()) {
            // Matches the exact class, not subclasses.
            if (cls == f.getClass()) {
                return f;
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    /** Runs what is queued first: ButterKnife drops a click that comes before the previous one's re-enable post. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static byte[] png() throws Exception {
        // A 600×600 image with a filled square, encoded as PNG bytes for the picker to read.
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(100, 100, 400, 400);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
