/*
 * Robolectric tests that start MainActivity and drive its home page, channel tabs, catalogue and
 * rank pages by tapping views, then check adapter contents and which activity each tap opens.
 * Every test starts TestBackend in setUp and stops it in tearDown, and leans on the static helpers
 * imported from MainTest. tap clicks and idles the main looper briefly, and settle keeps running
 * the looper and the backend until a condition holds. opened pops the next started intent, so each
 * check on a new screen must follow its tap in order. The expected names and ids are the data
 * TestBackend returns.
 */
package com.garleria.base.ui;

import static com.garleria.base.ui.MainTest.item;
import static com.garleria.base.ui.MainTest.opened;
import static com.garleria.base.ui.MainTest.settle;
import static com.garleria.base.ui.MainTest.start;
import static com.garleria.base.ui.MainTest.tab;
import static com.garleria.base.ui.MainTest.tap;
import static com.garleria.base.ui.MainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.status.SwipeStatusViewContainer;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.ui.activity.DownloadActivity;
import com.garleria.base.ui.activity.FilmListActivity;
import com.garleria.base.ui.activity.HistoryActivity;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.MoreRecommendActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.activity.ScheduleNewActivity;
import com.garleria.base.ui.activity.SearchActivity;
import com.garleria.base.ui.fragmet.FilmStoreFragment;
import com.garleria.base.ui.fragmet.HomeFragment;
import com.garleria.base.ui.fragmet.RankFragment;
import com.garleria.base.ui.hanju.fragment.MainFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** 首页 with its channel tabs, 片库 and 排行, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Started before each test because start() makes its first requests right away; tearDown
        // stops it again.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Returns the page at bottom-bar index 0 and waits until its view pager has an adapter. Only
     * after that do callers index f.fragments and the tab strip.
     */
    static MainFragment home(MainActivity a) {
        MainFragment f = (MainFragment) a.switcherHelper.getItem(0).getFragment();
        settle(() -> f.vpRank.getAdapter() != null);
        return f;
    }

    /**
     * The strip's first child is the group that holds the tab views, so child i of that group is
     * tab i.
     */
    static View topTab(ScrollIndicatorView strip, int i) {
        return ((ViewGroup) strip.getChildAt(0)).getChildAt(i);
    }

    /**
     * Joins vod_name values with bare commas, so one string comparison checks both content and
     * order; an empty list gives an empty string.
     */
    static String names(List<VideoEntity> list) {
        return list.stream().map(VideoEntity::getVod_name).collect(Collectors.joining(","));
    }

    /**
     * Reaches the SmartRefreshLayout inside the list's status container, so tests can call
     * autoRefresh and autoLoadMore directly. The cast fails if the container is of another type.
     */
    static SmartRefreshLayout refresh(SwipeRecyclerView list) {
        return ((SwipeStatusViewContainer) list.getStatusViewContainer()).refreshLayout;
    }

    /**
     * Pops the next started intent, checks that it targets PlayActivity and that its movies_id
     * extra equals id; a missing extra reads as 0 and fails for any real id.
     */
    static void playOpened(int id) {
        assertEquals(id, opened(PlayActivity.class).getIntExtra("movies_id", 0));
    }

    @Test
    public void channelTabsFromCategoryList() {
        MainFragment f = home(start());
        String[] titles = {"推荐", "电影", "电视剧", "综艺", "动漫"};
        assertEquals(5, f.fragments.size());
        assertTrue(f.fragments.get(0) instanceof HomeFragment);
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) topTab(f.tabRank, i)).getText().toString());
            // Index 0 is the HomeFragment and has no channel, so only pages 1 to 4 are cast to
            // FilmStoreFragment and checked against their tab title.
            if (i > 0) {
                assertEquals(titles[i], ((FilmStoreFragment) f.fragments.get(i)).channel.getType_name());
            }
        }
        tap(topTab(f.tabRank, 2));
        assertEquals(2, f.vpRank.getCurrentItem());
    }

    @Test
    public void homeBannerRowsFeaturedAndLinks() {
        HomeFragment h = (HomeFragment) home(start()).fragments.get(0);
        // Rows, featured list and banner load asynchronously, so all three are awaited together; 4
        // and 5 are the counts the backend returns.
        settle(() -> h.recommendAdapter.getData().size() == 4 && h.jinXuanAdapter.getData().size() == 5 && h.banner.getAdapter() != null);
        assertEquals(4, h.banner.getRealCount());
        // The first child of a ViewPager2 is its inner RecyclerView, so banner pages can be
        // reached with item() by adapter position. Position 1 opens video 1 and position 4 opens
        // an outside link.
        RecyclerView pages = (RecyclerView) h.banner.getViewPager2().getChildAt(0);
        tap(item(pages, 1));
        playOpened(1);
        tap(item(pages, 4));
        // A link banner starts an implicit ACTION_VIEW intent with no component, so opened(),
        // which reads the component class, cannot be used; the raw intent is popped instead.
        Intent link = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Constants.BASE_URL + "page/tv_course", link.getDataString());

        assertEquals(View.VISIBLE, h.ll_container.getVisibility());
        assertEquals("山海长歌,机甲少年,星河尽头,小镇医生,猫咪面包房", names(h.jinXuanAdapter.getData()));
        tap(item(h.rvJingxuan, 0));
        playOpened(7);
        RecyclerView list = h.mRvList.getRecyclerView();
        // Row 0 of the list holds the film-list and schedule entries; row 2 is the first titled
        // section.
        tap(item(list, 0).findViewById(R.id.ll_piandan));
        opened(FilmListActivity.class);
        tap(item(list, 0).findViewById(R.id.ll_paiqi));
        opened(ScheduleNewActivity.class);

        View row = item(list, 2);
        assertEquals("追剧推荐", text(row, R.id.tv_title));
        // Item 1 of the section's inner list is video 9. tv_more passes the section id 2 and its
        // title on to MoreRecommendActivity.
        tap(item(row.findViewById(R.id.rv_list), 1));
        playOpened(9);
        tap(row.findViewById(R.id.tv_more));
        Intent more = opened(MoreRecommendActivity.class);
        assertEquals(2, more.getIntExtra("id", 0));
        assertEquals("追剧推荐", more.getStringExtra("name"));

        SmartRefreshLayout pull = refresh(h.mRvList);
        // The adapter is emptied first, so a count back at 4 can only come from the
        // pull-to-refresh reload. The settle also waits for the layout to return to
        // RefreshState.None.
        h.recommendAdapter.setNewInstance(new ArrayList<>());
        assertTrue(pull.autoRefresh());
        settle(() -> pull.getState() == RefreshState.None && h.recommendAdapter.getData().size() == 4);
    }

    @Test
    public void channelListTapAndBackToTop() {
        MainFragment f = home(start());
        tap(topTab(f.tabRank, 2));
        FilmStoreFragment tv = (FilmStoreFragment) f.fragments.get(2);
        settle(() -> tv.movieAdapter.getData().size() == 6);
        assertEquals("首尔日记,小镇医生,都市回声,白色实验室,山海长歌,侦探事务所", names(tv.movieAdapter.getData()));
        RecyclerView rv = tv.rvList.getRecyclerView();
        // Adds margins and width for the first three cards. If the sum is within the list width,
        // the three fit side by side without overflow.
        int row = 0;
        for (int i = 0; i < 3; i++) {
            View card = item(rv, i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
            row += lp.leftMargin + card.getWidth() + lp.rightMargin;
        }
        assertTrue(row + " > " + rv.getWidth(), row <= rv.getWidth());
        tap(item(rv, 0));
        playOpened(tv.movieAdapter.getItem(0).getVod_id());
        // The back-to-top button stays hidden at the top. It appears after a 200 px scroll, and
        // tapping it returns the list to the top and hides it again.
        assertEquals(View.GONE, tv.iv_roll_back.getVisibility());
        rv.scrollBy(0, 200);
        settle(() -> tv.iv_roll_back.getVisibility() == View.VISIBLE);
        tap(tv.iv_roll_back);
        // canScrollVertically(-1) is false only when the list can't scroll further up, that is, it
        // is at the top.
        settle(() -> !rv.canScrollVertically(-1));
        assertEquals(View.GONE, tv.iv_roll_back.getVisibility());
    }

    @Test
    public void searchDownloadHistoryIcons() {
        // The search, download and history icons sit in MainFragment's own view, and each tap
        // opens its screen.
        View bar = home(start()).getView();
        tap(bar.findViewById(R.id.ll_search_container));
        opened(SearchActivity.class);
        tap(bar.findViewById(R.id.icon_download));
        opened(DownloadActivity.class);
        tap(bar.findViewById(R.id.icon_history));
        opened(HistoryActivity.class);
    }

    @Test
    public void catalogueFiltersAndPaging() {
        // Tab 1 is FilmStoreFragment2, from this package. Its first page holds 10 items; option 1
        // of filter row 0 narrows the list to 6, and option 1 of row 2 narrows it to 2. Option 2
        // of row 4 reverses their order, so item 1 is then 笑料百出, which opens video 5.
        FilmStoreFragment2 lib = tab(start(), 1);
        settle(() -> lib.movieAdapter.getData().size() == 10);
        tap(option(lib, 0, 1));
        settle(() -> lib.movieAdapter.getData().size() == 6);
        tap(option(lib, 2, 1));
        settle(() -> names(lib.movieAdapter.getData()).equals("笑料百出,星河尽头"));
        tap(option(lib, 4, 2));
        settle(() -> names(lib.movieAdapter.getData()).equals("星河尽头,笑料百出"));
        tap(item(lib.rvList.getRecyclerView(), 1));
        playOpened(5);
    }

    /**
     * Each llFilter row wraps a single group whose children are the option views; row and i are
     * zero-based.
     */
    static View option(FilmStoreFragment2 lib, int row, int i) {
        return ((ViewGroup) ((ViewGroup) lib.llFilter.getChildAt(row)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void rankPerChannel() {
        // Tab 2 is the rank page. Position 0 shows index "1", so the labels are one-based. Tapping
        // its channel tab 1 loads another list, whose first entry is video 8.
        RankFragment rank = tab(start(), 2);
        settle(() -> rank.movieListAdapter.getData().size() == 6);
        assertEquals("笑料百出,长夜追凶,钢铁防线,星河尽头,雾城,海风与旧船", names(rank.movieListAdapter.getData()));
        RecyclerView rv = rank.rvList.getRecyclerView();
        assertEquals("1", text(item(rv, 0), R.id.tv_index));
        assertEquals("2", text(item(rv, 1), R.id.tv_index));
        tap(topTab(rank.tabRank, 1));
        settle(() -> names(rank.movieListAdapter.getData()).equals("都市回声,侦探事务所,山海长歌,小镇医生,首尔日记,白色实验室"));
        tap(item(rv, 0));
        playOpened(8);
    }

    // ---- rules ----

    @Test
    public void pagingStopsOnShortOrEmptyPage() {
        MainActivity a = start();
        MainFragment f = home(a);
        // Channel tab 4 returns only 4 items, fewer than a full page. autoLoadMore returning false
        // shows that loading more is already off.
        tap(topTab(f.tabRank, 4));
        FilmStoreFragment anime = (FilmStoreFragment) f.fragments.get(4);
        settle(() -> anime.movieAdapter.getData().size() == 4);
        assertFalse(refresh(anime.rvList).autoLoadMore());

        FilmStoreFragment2 lib = tab(a, 1);
        settle(() -> lib.movieAdapter.getData().size() == 10);
        SmartRefreshLayout pull = refresh(lib.rvList);
        // The catalogue's first page of 10 plus one load makes 20. The distinct-id count of 20
        // shows the second page brought new items and did not repeat the first.
        assertTrue(pull.autoLoadMore());
        settle(() -> lib.movieAdapter.getData().size() == 20 && pull.getState() == RefreshState.None);
        assertEquals(20, lib.movieAdapter.getData().stream().map(VideoEntity::getVod_id).distinct().count());
        // This load starts but adds nothing, so the size stays 20. After it, autoLoadMore returns
        // false: an empty page also stops paging.
        assertTrue(pull.autoLoadMore());
        settle(() -> pull.getState() == RefreshState.None);
        assertEquals(20, lib.movieAdapter.getData().size());
        assertFalse(pull.autoLoadMore());
    }
}
