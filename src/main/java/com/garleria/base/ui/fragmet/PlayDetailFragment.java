/*
 * Fills the detail panel of the play screen: title, score, a year | class | area line, blurb,
 * collect and follow state, a horizontal episode strip, a row of play-source tabs and a 3-column
 * grid of related movies. Data arrives through onMovieDetailsChanged, which stores the entity in
 * detail, rebuilds the source tabs and requests the related movies. Episode and source changes
 * come back from the PlayManager singleton through onPlayCallBack, registered in initViews and
 * removed in onDestroy. Taps and EventBus events share the same private methods, so a collect or
 * share event acts exactly like the matching button.
 */
package com.garleria.base.ui.fragmet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.ADManager;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DialogUtils;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.PlayerBean;
import com.garleria.base.entity.SimpleEntity;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.event.CollectedEvent;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.event.ShareEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.manager.CallBack;
import com.garleria.base.manager.OnMovieDetailsChanged;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.MovieCountAdapter;
import com.garleria.base.ui.adapter.MovieItemAdapter;
import com.garleria.base.ui.adapter.PlayerIndicatorAdapter;
import com.garleria.base.utils.ADUtils;
import com.garleria.base.utils.SystemConfigUtils;
import com.garleria.base.widget.MineTabItemView;
import com.garleria.base.widget.MyScrollIndicatorView;
import com.garleria.base.widget.dialog.ChooseShareDialog;
import com.garleria.base.widget.dialog.ChooseSourceDialog;
import com.garleria.base.widget.dialog.PianTouDialog;
import com.garleria.base.widget.dialog.ShareDialog;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnMovieDetailsChanged so the host can push a VideoEntity into this panel at any time
 * after the views exist.
 */
public class PlayDetailFragment extends BaseFragment implements OnMovieDetailsChanged {
    public static final String TAG = "PlayDetailFragment";
    @BindView(R.id.rv_count)
    public RecyclerView rvCount;
    @BindView(R.id.rv_recommend)
    public RecyclerView rvRecommend;
    @BindView(R.id.tv_movie_name)
    public TextView tvMovieName;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_second_title)
    public TextView tvSecondTitle;
    @BindView(R.id.tv_choose_count)
    public TextView tv_choose_count;
    @BindView(R.id.tv_introduce_text)
    public TextView tv_introduce_text;
    @BindView(R.id.tv_zhuigeng)
    public TextView tvZhuigeng;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.scroll)
    public NestedScrollView scroll;
    @BindView(R.id.tab_play)
    public MyScrollIndicatorView tabPlay;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.ll_xuanji)
    public LinearLayoutCompat llXuanji;
    @BindView(R.id.item_collected)
    public MineTabItemView itemCollected;
    @BindView(R.id.iv_ad)
    public ImageView ivAd;
    @BindView(R.id.item_str_end)
    public MineTabItemView item_str_end;
    public MovieCountAdapter movieCountAdapter;
    /**
     * Backs the related-movies grid; its contents are replaced by each successful loadMoreData
     * response.
     */
    public MovieItemAdapter movieItemAdapter;
    public DialogUtils dialogUtils;
    /**
     * Holds the last entity given to onMovieDetailsChanged and stays null until then, which is why
     * collect and zhuigeng return early on null; loadMoreData reads it unchecked because it is
     * only called right after this is set.
     */
    public VideoEntity detail;

    public static PlayDetailFragment newInstance() {
        return new PlayDetailFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_play_detail;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        // Runs first so movieCountAdapter exists before onPlayCallBack, whose methods use it, is
        // registered below.
        initRvCount();
        dialogUtils = new DialogUtils();
        rvRecommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is off so the grid scrolls with the enclosing NestedScrollView instead
        // of on its own.
        rvRecommend.setNestedScrollingEnabled(false);
        movieItemAdapter = new MovieItemAdapter();
        // A tap on a related movie only scrolls the page back to the top; the tapped item is not
        // used.
        movieItemAdapter.setOnItemClickListener((adapter, view, position) -> scrollToTop(adapter, view, position));
        rvRecommend.setAdapter(movieItemAdapter);
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
        //如果不显示视频了，即为不能看然后下载的哪些都不需要显示
        if (!SystemConfigUtils.getSystemConfig().isShowVideo()) {
            // Hides the VIP icon and the episode section together, so neither can be reached while
            // video display is off.
            ivVip.setVisibility(View.GONE);
            llXuanji.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // The feed ad container is made visible and filled only when ADUtils allows an express ad;
        // otherwise it keeps its layout visibility.
        if (ADUtils.isShowExpressAd()) {
            flContainer.setVisibility(View.VISIBLE);
            ADManager.getInstance().showFeedAd(getActivity(), flContainer, ivAd);
        }
    }

    @OnClick({R.id.tv_introduce, R.id.tv_choose_count, R.id.iv_vip, R.id.item_change_source, R.id.item_collected, R.id.item_download, R.id.item_share, R.id.tv_zhuigeng, R.id.item_str_end})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_introduce:
                //简介
                ((PlayActivity) getActivity()).showFragmentByIndex(1);
                break;
            case R.id.tv_choose_count:
                //选集
                ((PlayActivity) getActivity()).showFragmentByIndex(2);
                break;
            case R.id.iv_vip:
                //vip
                if (UserManager.get().isLoginIfNotToLoginActivity()) {
                    if (!((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
                        ADUtils.showJiliAd(getActivity(), dialogUtils);
                    }
                }
                break;
            case R.id.item_change_source:
                //换源
                ChooseSourceDialog chooseSourceDialog = new ChooseSourceDialog(getContext());
                chooseSourceDialog.show();
                break;
            case R.id.item_collected:
                //收藏
                collect();
                break;
            case R.id.item_download:
                //下载
                ((PlayActivity) getActivity()).showFragmentByIndex(3);
                break;
            case R.id.item_share:
                //分享
                share();
                break;
            case R.id.tv_zhuigeng:
                //追更
                zhuigeng();
                break;
            case R.id.item_str_end:
                //片头片尾
                if (PlayManager.getInstance().getTotalDuration() <= 0) {
                    ToastUtils.show("当前无法获取视频数据");
                    return;
                }
                PianTouDialog pianTouDialog = new PianTouDialog(getActivity(), PlayManager.getInstance().getCurrentMovie(), PlayManager.getInstance().getTotalDuration());
                pianTouDialog.show();
                break;
        }
    }

    /**
     * Episode index read back from storage when the episode list loads; starts at 0 and decides
     * which episode is highlighted when a negative index is reported.
     */
    public int savedIndex = 0;
    /**
     * Kept in a field so the same instance can be passed to setOnPlayCallBack and later to
     * removePlayCallBack.
     */
    public SimplePlayCallBack onPlayCallBack = new SimplePlayCallBack() {
        @Override
        public void onMovieSourceChanged(List<PlayerBean> playerList, int index) {
            // Keeps the tab row in step with the source PlayManager switched to; the list argument
            // is not used.
            tabPlay.setCurrentItem(index);
        }

        @Override
        public void onEpisodesCountChanged(String title) {
            tv_choose_count.setText(title);
        }

        @Override
        public void onPlayEpisodesChanged(int index) {
            Log.e(TAG, "onPlayEpisodesChanged: 下标=" + index + " 记录的id=" + PlayManager.getInstance().getCurrentMovie().getVod_id());
            // Stores the index under the movie's vod_id as text, the same key
            // onEpisodesListLoadComplete reads back when the list is next loaded.
            Utils.saveVideoIndex(PlayManager.getInstance().getCurrentMovie().getVod_id() + "", String.valueOf(index));
            // Selection rule: with savedIndex -1 the reported index is used as is; with savedIndex
            // 4 and index 2, episode 2 is highlighted; with savedIndex 4 and index -1, episode 4
            // is highlighted instead.
            if (savedIndex < 0) {
                movieCountAdapter.setCurrentItem(PlayManager.getInstance().getEpisodesList().get(index));
                rvCount.scrollToPosition(index);
            } else {
                if (index >= 0) {
                    movieCountAdapter.setCurrentItem(PlayManager.getInstance().getEpisodesList().get(index));
                    rvCount.scrollToPosition(index);
                } else {
                    movieCountAdapter.setCurrentItem(PlayManager.getInstance().getEpisodesList().get(savedIndex));
                    rvCount.scrollToPosition(savedIndex);
                }
            }
        }

        @Override
        public void onEpisodesListLoadComplete(List<EpisodesEntity> episodesList) {
            // The strip is refilled before the saved position is read, so the highlight below
            // lands on the new items.
            movieCountAdapter.setNewData(episodesList);
            savedIndex = Utils.getVideoIndex(PlayManager.getInstance().getCurrentMovie().getVod_id() + "");
            Log.e(TAG, "onEpisodesListLoadComplete: " + savedIndex);
            // Only a saved index within the list is applied, so a position saved for a longer
            // list, or a negative one, is ignored.
            if (savedIndex >= 0 && savedIndex < PlayManager.getInstance().getEpisodesList().size()) {
                rvCount.scrollToPosition(savedIndex);
                movieCountAdapter.setCurrentItem(PlayManager.getInstance().getEpisodesList().get(savedIndex));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so PlayManager stops calling into this fragment's views
        // after it is destroyed.
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    private void initRvCount() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCount.setLayoutManager(layoutManager);
        movieCountAdapter = new MovieCountAdapter(true);
        rvCount.setAdapter(movieCountAdapter);
        // Looks up the tapped episode in PlayManager's list by ju_id rather than trusting the
        // adapter position; for example, ju_id 37 found at list index 5 calls prepareEpisode(5),
        // and no match does nothing.
        movieCountAdapter.setOnItemClickListener((adapter, view, position) -> {
            EpisodesEntity entity = (EpisodesEntity) adapter.getItem(position);
            List<EpisodesEntity> episodes = PlayManager.getInstance().getEpisodesList();
            for (int i = 0; i < episodes.size(); i++) {
                if (episodes.get(i).getJu_id() == entity.getJu_id()) {
                    PlayManager.getInstance().prepareEpisode(i);
                    break;
                }
            }
        });
    }

    @Override
    public void onMovieDetailsChanged(VideoEntity entity) {
        // Stored first because setUpViews and loadMoreData both read the field, not the parameter.
        this.detail = entity;
        // Tabs are rebuilt only when the entity carries a player list; otherwise the previous tabs
        // stay in place.
        if (entity.getPlayer() != null) {
            setTab(entity.getPlayer());
        }
        setUpViews();
        loadMoreData();
    }

    private void setUpViews() {
        // Text fields are filled only once detail is set, but the VIP icon below is always
        // refreshed, which lets onUserInfoChanged call this before any details arrive.
        if (detail != null) {
            tvMovieName.setText(detail.getVod_name());
            // For example, year 2019, class "Action,Comedy" and area "US" render as "2019 | Action
            // Comedy | US"; a missing class leaves its part empty.
            tvSecondTitle.setText(detail.getVod_year() + " | " + (detail.getVod_class() == null ? "" : detail.getVod_class().replace(",", " ")) + " | " + detail.getVod_area());
            tvScore.setText(detail.getVod_score() + "分");
            tv_introduce_text.setText(detail.getVod_blurb());
            itemCollected.setSelected(detail.isCollect());
            // Label and selected state both follow isCollect, the same pair collect updates after
            // a successful request.
            itemCollected.setText(detail.isCollect() ? "取消收藏" : "收藏");
            tvZhuigeng.setText(detail.isFollow() ? "取消追更" : "追更");
            tvZhuigeng.setSelected(detail.isFollow());
        }
        // Only a logged-in VIP user gets the VIP drawable; a logged-out or non-VIP user gets the
        // no-VIP one.
        if (UserManager.get().isLogin()) {
            if (((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
                ivVip.setImageResource(R.drawable.icon_play_detail_vip);
            } else {
                ivVip.setImageResource(R.drawable.icon_play_detail_no_vip);
            }
        } else {
            ivVip.setImageResource(R.drawable.icon_play_detail_no_vip);
        }

    }

    private void loadMoreData() {
        // Without a class there is no category to search by, so the grid keeps whatever it held
        // before.
        if (TextUtils.isEmpty(detail.getVod_class())) {
            return;
        }
        String[] classes = detail.getVod_class().split(",");
        // Catches a class made only of commas: "," splits to an empty array, while "Action,Comedy"
        // gives "Action" as classes[0].
        if (classes.length == 0)
            return;
        // Requests movies in the first listed category only; every other argument is a fixed
        // value.
        RetrofitManager.getInstance().create(HttpService.class).getMoviesList(1, 6, 0, "", "", classes[0], "", "").compose(new HttpTransformer<>(this)).subscribe(new HttpObserver<ListRoot<VideoEntity>>(this) {
            @Override
            public void onSuccess(Root<ListRoot<VideoEntity>> root) throws Exception {
                movieItemAdapter.setNewData(root.getData().getList());
            }
        });
    }

    private void scrollToTop(BaseQuickAdapter adapter, View view, int position) {
        // Scrolls the page to its top over 500 ms.
        scroll.smoothScrollTo(0, 0, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(LoginEvent.UserInfoChanged event) {
        // Re-runs setUpViews so the VIP icon follows a login, logout or VIP change.
        setUpViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectedStart(CollectedEvent.Start event) {
        // Treated exactly like tapping the collect item, so each Start event toggles the collect
        // state.
        collect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent event) {
        share();
    }

    private void setTab(List<PlayerBean> playerList) {
        // A new adapter is set for each player list, so tab positions match the list indexes
        // PlayManager receives.
        tabPlay.setAdapter(new PlayerIndicatorAdapter(playerList));
        tabPlay.setScrollBar(new com.shizhefei.view.indicator.slidebar.DrawableBar(getContext(), getContext().getDrawable(R.drawable.shape_home_indicator),
                ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int tabHeight) {
                // The indicator bar is 6 dp high regardless of tab height.
                return DisplayUtil.dip2px(PlayDetailFragment.this.getContext(), 6.0F);
            }

            @Override
            public int getWidth(int tabWidth) {
                Log.e("garleria", "tabWidth:" + tabWidth);
                // The bar is 8 dp narrower than its tab; for example, a 120 px tab at 2x density
                // gives 120 - 16 = 104 px.
                return tabWidth - DisplayUtil.dip2px(PlayDetailFragment.this.getContext(), 8.0F);
            }
        });
        // Selected and unselected tabs differ only in colour, since both text sizes below are 14.
        int normalColor = Color.parseColor("#333333");
        int selectColor = Color.parseColor("#7D7A7A");

        tabPlay.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
                TextView textView = getTextView(view, position);
                // Resets the typeface to normal on every transition, so no tab's text is ever
                // drawn bold.
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }.setColor(normalColor, selectColor).setSize(14.0F, 14.0F));
        // Selecting a tab passes its position to PlayManager as the source index.
        tabPlay.setOnItemSelectListener((selectItemView, select, preSelect) -> PlayManager.getInstance().changeMovieSource(select));
    }


    /**
     * Sends the follow request with a progress bar; nothing happens before details are loaded.
     */
    private void zhuigeng() {
        if (detail == null) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class).followVideo(detail.getVod_id()).compose(ProgressTransformer.applyProgressBar(getActivity())).compose(new HttpTransformer<>(this)).subscribe(new HttpObserver<List>(this) {
            @Override
            public void onSuccess(Root<List> root) {
                ToastUtils.show(root.getMsg());
                // Any reply other than the exact message "追更成功" marks the movie as not followed,
                // so the label flips either way on success.
                detail.setFollow(TextUtils.equals("追更成功", root.getMsg()));
                tvZhuigeng.setText(detail.isFollow() ? "取消追更" : "追更");
                tvZhuigeng.setSelected(detail.isFollow());
            }
        });
    }

    /**
     * Toggles the collect state: adds when not collected, deletes otherwise, and changes detail
     * and the item only after the server succeeds.
     */
    private void collect() {
        if (detail == null) {
            return;
        }
        if (!detail.isCollect()) {
            RetrofitManager.getInstance().create(HttpService.class).collect(String.valueOf(detail.getVod_id()), "add").compose(ProgressTransformer.applyProgressBar(getActivity())).compose(new HttpTransformer<>(this)).subscribe(new HttpObserver<SimpleEntity>(this) {
                @Override
                public void onSuccess(Root<SimpleEntity> root) {
                    detail.setCollect(true);
                    itemCollected.setSelected(detail.isCollect());
                    itemCollected.setText("取消收藏");
                    // Passes the new collect state to EventBus as a CollectedEvent.Success.
                    EventBus.getDefault().post(new CollectedEvent.Success(true));
                }
            });
        } else {
            RetrofitManager.getInstance().create(HttpService.class).deleteCollect(String.valueOf(detail.getVod_id())).compose(ProgressTransformer.applyProgressBar(getActivity())).compose(new HttpTransformer<>(this)).subscribe(new HttpObserver<SimpleEntity>(this) {
                @Override
                public void onSuccess(Root<SimpleEntity> root) {
                    detail.setCollect(false);
                    itemCollected.setSelected(detail.isCollect());
                    itemCollected.setText("收藏");
                    // Same notice as the add branch, carrying false for the removed state.
                    EventBus.getDefault().post(new CollectedEvent.Success(false));
                }
            });
        }

    }

    /**
     * 分享
     */
    private void share() {
        // Two steps: ChooseShareDialog is shown first, and whatever its callback passes is
        // ignored; ShareDialog then opens with the current detail.
        ChooseShareDialog chooseShareDialog = new ChooseShareDialog(getActivity());
        chooseShareDialog.setCallBack(new CallBack() {
            @Override
            public void onCallBack(Object o) {
                // Casts the host to BaseActivity, so the share flow requires such a host.
                new ShareDialog((BaseActivity) getActivity(), detail).show();
            }
        });
        chooseShareDialog.show();
    }
}
