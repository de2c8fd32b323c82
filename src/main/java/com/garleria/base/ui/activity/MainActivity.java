/*
 * Hosts the app's main screen: a bottom bar of five tabs, built from parallel label and icon
 * arrays, paired with five fragments held by a view switcher, with a tab click selecting the
 * matching switcher position. On load it checks for a newer app version, shows the first
 * announcement, and displays a banner for the latest watch-history entry that hides itself after
 * five seconds. On every resume it saves feature flags to shared preferences, passes messages to
 * the message manager, and reapplies whether tab 3 is hidden, which resets the screen to tab 0.
 * Bus events recolor the tab bar and navigation bar, or rerun the tab-hiding logic, and leaving
 * the app takes two back presses within one second.
 */
package com.garleria.base.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.ADManager;
import com.garleria.base.Event;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.entity.AttentionsEntity;
import com.garleria.base.entity.DataDTO;
import com.garleria.base.entity.HistoryEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.MessageEntity;
import com.garleria.base.entity.MessageRoot;
import com.garleria.base.entity.VersionEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.event.PlayEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.manager.HistoryManager;
import com.garleria.base.manager.MessageManager;
import com.garleria.base.ui.FilmStoreFragment2;
import com.garleria.base.ui.fragmet.MineFragment2;
import com.garleria.base.ui.fragmet.RankFragment;
import com.garleria.base.ui.fragmet.ShareFragment;
import com.garleria.base.ui.hanju.fragment.MainFragment;
import com.garleria.base.utils.ADUtils;
import com.garleria.base.utils.SettingConfigsUtils;
import com.garleria.base.widget.MainTabItemView;
import com.garleria.base.widget.dialog.AttentionsDialog;
import com.garleria.base.widget.dialog.UpdateDialog;
import com.garleria.library.ViewSwitcher;
import com.umeng.analytics.MobclickAgent;

import com.garleria.library.SwitcherItem;
import com.garleria.library.SwitcherListener;
import com.garleria.library.SwitcherHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
    /**
     * Labels and icons are parallel arrays indexed by tab position; their order must match the
     * order fragments are added in initTabAndFragment, and index 3 is the tab setHideView toggles.
     */
    public String[] tabs = {"首页", "片库", "排行", "推广", "我的"};
    public int[] icons = {R.drawable.selector_tab_home, R.drawable.selector_tab_category,
            R.drawable.selector_tab_rank, R.drawable.selector_tab_share, R.drawable.selector_tab_mine
    };

    @BindView(R.id.ll_history)
    public LinearLayoutCompat llHistory;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * These three are looked up in initViews rather than bound by annotation, so they stay null
     * until initViews runs; setHideView checks for that.
     */
    public LinearLayoutCompat llTab;
    public ViewSwitcher viewSwitcher;
    public SwitcherHelper switcherHelper;
    public boolean is_first;

    /**
     * Holds the single pending hide timer for the history banner, so a new request can cancel the
     * old one and onDestroy can dispose it.
     */
    public Disposable historySubscribe;

    /**
     * Only asks the helper to select; tab highlighting is done by the onShow listener registered
     * in initTabAndFragment.
     */
    private void onTabClick(int position, View view) {
        switcherHelper.select(position);
    }

    /**
     * Shows only the first announcement in the list; a null or empty list shows no dialog.
     */
    private void getGongGao() {
        RetrofitManager.getInstance().create(HttpService.class)
                .gonggao_list()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<AttentionsEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<AttentionsEntity>> t) {
                        List<AttentionsEntity> list = t.getData().getList();
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        AttentionsEntity attentionsEntity = list.get(0);
                        new AttentionsDialog(MainActivity.this, attentionsEntity.getTitle(),
                                attentionsEntity.getContent()).show();
                    }
                });
    }


    /**
     * Reads three status strings from the response and stores each in SPUtils under its Constants
     * key, where other code can read them as switches.
     */
    private void getKaiG() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getYouKeType()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<Object>() {
                    @Override
                    public void onError(int code, String msg) {
                        //失败的情况
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(Root<Object> root) throws Exception {
                        super.onSuccess(root);
                        if (root != null) {
                            Log.e(TAG, "onSuccess: " + root.getData().toString());
                        }
                        // The data is turned back into text and parsed as JSON; getString throws
                        // if any of the three keys is missing, and since all three are read before
                        // any put, a missing key means nothing is saved.
                        JSONObject dataJson = new JSONObject(root.getData().toString());
                        String ykType = dataJson.getString("yk_site_status");
                        String jlsp_Type = dataJson.getString("qzjl_site_status");
                        String three_type = dataJson.getString("sf_status");
                        Log.e(TAG, "onSuccess: ykType=" + ykType + " jlsp_Type=" + jlsp_Type + " three_type=" + three_type);
                        SPUtils.getInstance().put(Constants.YK_State, ykType);
                        SPUtils.getInstance().put(Constants.Jlsp_State, jlsp_Type);
                        SPUtils.getInstance().put(Constants.Three_State, three_type);

                    }
                });
    }


    /**
     * Hands the system, follow and feedback message lists to MessageManager in that order; a null
     * data object skips all three.
     */
    private void getMSg() {
        RetrofitManager.getInstance().create(HttpService.class)
                .myMsg()
                .compose(new HttpTransformer<>(MainActivity.this))
                .subscribe(new HttpObserver<MessageEntity>(MainActivity.this) {
                    @Override
                    public void onSuccess(Root<MessageEntity> t) {
                        MessageEntity data = t.getData();
                        if (data == null) {
                            return;
                        }
                        List<MessageRoot> sys = data.getSys();
                        MessageManager.getInstance().addSys(sys);

                        List<MessageRoot<VideoEntity>> follow = data.getFollow();
                        MessageManager.getInstance().addFollow(follow);

                        List<MessageRoot<DataDTO>> fankui = data.getFankui();
                        MessageManager.getInstance().addFankui(fankui);
                    }
                });
    }

    /**
     * Compares the first version entry's numeric code with the installed version code, e.g. server
     * "12" against installed 11 shows the update dialog, while an equal, lower or non-numeric code
     * shows nothing.
     */
    private void getUpdate() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getVersion()
                .compose(new HttpTransformer<>(MainActivity.this))
                .subscribe(new HttpObserver<List<VersionEntity>>(MainActivity.this) {
                    @Override
                    public void onSuccess(Root<List<VersionEntity>> t) {
                        List<VersionEntity> data = t.getData();
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        VersionEntity versionEntity = data.get(0);
                        try {
                            int code = Integer.parseInt(versionEntity.getCode());
                            int versionCode = Utils.getVersionCode(MainActivity.this);
                            if (code > versionCode) {
                                new UpdateDialog(MainActivity.this, versionEntity).show();
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                });
    }

    /**
     * Disposing the previous timer first means only the latest delay takes effect: loadData starts
     * a 5000 ms hide, and a close click calls this with 0, which cancels that timer and hides the
     * banner at once.
     */
    private void hideHistory(long delay) {
        if (historySubscribe != null) {
            historySubscribe.dispose();
        }
        // Observable.timer emits on a background scheduler, so observeOn moves the callback to the
        // main thread before the view is changed.
        historySubscribe = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        llHistory.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        hideActionBar();
        if (ADUtils.isShowInsertAd()) {
            ADManager.getInstance().showInteractionAd(MainActivity.this);
        }

        viewSwitcher = findViewById(R.id.vs_home);
        llTab = findViewById(R.id.ll_tab);

        switcherHelper = viewSwitcher.getSwitcherHelper();
        initTabAndFragment();
    }


    /**
     * Clearing the bar first keeps a second call from adding a duplicate set of tabs; each tab
     * gets width 0 with weight 1, so the five share the bar equally.
     */
    private void initTabAndFragment() {
        llTab.removeAllViews();

        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the index is captured by the click lambda, so each tab reports its
            // own position.
            final int position = i;
            MainTabItemView tabItemView = new MainTabItemView(this);
            tabItemView.setText(tabs[i]);
            tabItemView.setTag(tabs[i]);

            tabItemView.setSrc(icons[i]);
            tabItemView.setColor(R.color.selector_main_tab_text_color);

            LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tabItemView.setLayoutParams(lp);

            tabItemView.setOnClickListener(v -> {
                onTabClick(position, v);
            });
            llTab.addView(tabItemView);
        }

        // Add order sets each fragment's position, so fragment i belongs to tab i.
        switcherHelper.add(MainFragment.newInstance(), getSupportFragmentManager());
        switcherHelper.add(FilmStoreFragment2.newInstance(), getSupportFragmentManager());
        switcherHelper.add(RankFragment.newInstance(), getSupportFragmentManager());
        switcherHelper.add(ShareFragment.newInstance(), getSupportFragmentManager());
        switcherHelper.add(MineFragment2.newInstance(), getSupportFragmentManager());
        switcherHelper.setListener(new SwitcherListener() {
            @Override
            public void onAdd(int position, SwitcherItem item) {

            }

            @Override
            public void onShow(int position, SwitcherItem item) {
                onTabChange(position);
            }

            @Override
            public void onHide(int position, SwitcherItem item) {

            }

            @Override
            public void onRemoved(int position, SwitcherItem item) {

            }
        });

        // Tab 0 is highlighted directly here as the starting selection.
        llTab.getChildAt(0).setSelected(true);
    }

    /**
     * Clears the highlight on every tab and then sets it on one; position must be below the child
     * count.
     */
    private void onTabChange(int position) {
        for (int i = 0; i < llTab.getChildCount(); i++) {
            llTab.getChildAt(i).setSelected(false);
        }
        llTab.getChildAt(position).setSelected(true);
    }

    @Override
    public void loadData() {
        getUpdate();
        getGongGao();
        List<HistoryEntity> history = HistoryManager.getHistory();
        if (!history.isEmpty()) {
            HistoryEntity historyEntity = history.get(0);

            tvTitle.setText(historyEntity.getName()
                    + " 观看至" + DateUtil.secondToTime(historyEntity.getEnd_time() / 1000L)
                    + " " + historyEntity.getDrama());
            // The entity is stored on the title view so the continue click can read it back later.
            tvTitle.setTag(historyEntity);
            llHistory.setVisibility(View.VISIBLE);
            hideHistory(5000L);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * True during the one-second window after a first back press.
     */
    public boolean isDoubleBack = false;

    /**
     * The first press shows a toast and opens the window, and a timer closes it after 1000 ms; a
     * second press inside the window takes the normal back action.
     */
    @Override
    public void onBackPressed() {
        if (isDoubleBack) {
            super.onBackPressed();
        } else {
            ToastUtils.show("再按一次退回主页面");
            isDoubleBack = true;
            Observable.timer(1000L, TimeUnit.MILLISECONDS)
                    .compose(new HttpTransformer<>(MainActivity.this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            isDoubleBack = false;
                        }
                    });
        }
    }

    /**
     * Handles the banner's close and continue buttons; both end by hiding the banner with no
     * delay.
     */
    @OnClick({R.id.iv_main_close, R.id.tv_continue})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_main_close) {
            hideHistory(0L);
        } else if (id == R.id.tv_continue) {
            // Reads the entity that loadData stored as the title's tag and resumes playback at its
            // saved end time.
            HistoryEntity historyEntity = (HistoryEntity) tvTitle.getTag();
            PlayActivity.start(MainActivity.this, historyEntity.getPlayer(), historyEntity.getVod_id(),
                    historyEntity.getDrama(), historyEntity.getEnd_time());
            hideHistory(0L);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending hide timer would otherwise keep this activity and touch its views later.
        if (historySubscribe != null) {
            historySubscribe.dispose();
        }
        // Tells the analytics agent the process is ending.
        MobclickAgent.onKillProcess(this);
    }

    /**
     * Public entry for selecting a tab by position; setHideView uses it to return to tab 0.
     */
    public void setCurrentItem(int position) {
        switcherHelper.select(position);
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The default skin sets a white navigation bar and tab bar; any other skin sets a black
     * navigation bar and a dark grey tab bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(Event.ChangeSkin changeSkin) {
        Log.e("garleria", "onSkinChanged:" + changeSkin.isDefault);
        if (changeSkin.isDefault) {
            getWindow().setNavigationBarColor(Color.WHITE);
            llTab.setBackgroundColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(Color.BLACK);
            llTab.setBackgroundColor(Color.parseColor("#FF17181A"));
        }
    }

    /**
     * Reruns the tab-hiding logic when a play event requests it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHidView(PlayEvent.SetHideView event) {
        setHideView();
    }


    /**
     * These calls run on each resume, so flags and messages are refetched every time the screen
     * returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getKaiG();//控制是否显示
        getMSg();//消息
        setHideView();
    }

    /**
     * Returns early if the views are not set up yet; otherwise hides or shows both the fragment
     * and the tab at position 3, then always selects tab 0, so any earlier tab choice is reset.
     */
    private void setHideView() {
        if (switcherHelper == null || llTab == null) {
            return;
        }
        if (SettingConfigsUtils.isHideFragment()) { //需要隐藏
            switcherHelper.hide(switcherHelper.getItem(3).getFragment());
            llTab.getChildAt(3).setVisibility(View.GONE);

        } else {
            switcherHelper.show(switcherHelper.getItem(3).getFragment());
            llTab.getChildAt(3).setVisibility(View.VISIBLE);
        }
        setCurrentItem(0);
        llTab.getChildAt(0).setSelected(true);
    }
}
