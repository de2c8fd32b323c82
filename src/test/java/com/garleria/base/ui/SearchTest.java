/*
 * Robolectric tests that start MainActivity through MainTest.start and drive search, search
 * results and the weekly schedule against TestBackend. open() builds whichever activity the last
 * screen started, and tap() clicks and then idles the main looper. texts() and names() join what
 * is shown into one comma-separated string, so a whole list is checked in one assertion.
 * drawsCover() checks screens that show a random 10 of a larger word list. DAYS and HOT hold the
 * backend's data that the assertions expect.
 */
package com.garleria.base.ui;

import static com.garleria.base.TestBackend.waitFor;
import static com.garleria.base.ui.MainTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.R;
import com.garleria.base.TestBackend;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.ui.activity.MainActivity;
import com.garleria.base.ui.activity.ScheduleNewActivity;
import com.garleria.base.ui.activity.SearchActivity;
import com.garleria.base.ui.activity.SearchResultActivity;
import com.garleria.base.ui.fragmet.RankSearchListFragment;
import com.garleria.base.ui.fragmet.ScheduleListFragment;
import com.garleria.base.ui.fragmet.SearchResultListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Search, search results and the schedule, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    // The backend's schedule by server day, Sunday = 0.
    static final String[] DAYS = {"山海长歌,周末脱口秀", "都市回声,灵剑传", "首尔日记,机甲少年", "侦探事务所,一起去露营",
            "白色实验室,猫咪面包房", "小镇医生,声音的较量,城市追逐战", "山海长歌,太空宠物"};
    /**
     * The backend's 14 hot search words, of which the search screen shows 10 at a time.
     */
    static final List<String> HOT = Arrays.asList("星河尽头", "山海长歌", "机甲少年", "雾城", "猫咪面包房", "首尔日记", "小镇医生",
            "一起去露营", "灵剑传", "长夜追凶", "太空宠物", "侦探事务所", "周末脱口秀", "城市追逐战");

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the next started intent and checks it names cls before building that activity
        // with it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static SearchActivity searchFromHome() {
        MainActivity m = start();
        waitFor(() -> m.findViewById(R.id.ll_search_container) != null);
        tap(m.findViewById(R.id.ll_search_container));
        return open(m, SearchActivity.class);
    }

    // ButterKnife lets the next click through only after a posted runnable, so the looper runs after each tap.
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes every child is a TextView and keeps child order.
     */
    static String texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return String.join(",", out);
    }

    /**
     * The indicator's first child holds the tab views, so tabs are tapped or read by position.
     */
    static ViewGroup tabs(View indicator) {
        return (ViewGroup) ((ViewGroup) indicator).getChildAt(0);
    }

    static String names(BaseQuickAdapter<VideoEntity, ?> adapter) {
        List<String> out = new ArrayList<>();
        for (VideoEntity v : adapter.getData()) {
            out.add(v.getVod_name());
        }
        return String.join(",", out);
    }

    static void type(SearchActivity s, String text) {
        s.etContent.setText(text);
    }

    /** Redraws 30 times: each draw shows 10 different words of all, and together the draws show every one of them. */
    static void drawsCover(ViewGroup chips, List<String> all, Runnable redraw) {
        // Collects every word seen over all draws.
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            List<String> shown = Arrays.asList(texts(chips).split(","));
            // Ten distinct words per draw means no word appears twice in one draw.
            assertEquals(10, new HashSet<>(shown).size());
            assertTrue(all.containsAll(shown));
            seen.addAll(shown);
            redraw.run();
        }
        assertEquals(new HashSet<>(all), seen);
    }

    /**
     * Searches through the keyboard's search action and throws away the started results intent, so
     * a later open() reads the next start.
     */
    static void search(SearchActivity s, String keyword) {
        type(s, keyword);
        s.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void searchScreen() {
        SearchActivity s = searchFromHome();
        // Waits until the hot words have loaded before the draws are checked.
        waitFor(() -> s.flHotSearch.getChildCount() == 10);
        drawsCover(s.flHotSearch, HOT, () -> tap(s.findViewById(R.id.tv_change)));
        // History stays hidden while there is none.
        assertEquals(View.GONE, s.ll_history.getVisibility());

        // Any text turns the button from 取消 into 搜索 and shows suggestions, which for 星河 is only
        // 星河尽头.
        type(s, "星河");
        assertEquals("搜索", s.tvSearch.getText().toString());
        assertEquals(View.VISIBLE, s.rvKeyword.getVisibility());
        waitFor(() -> "星河尽头".equals(names(s.keywordsAdapter)));
        // Searching opens the results titled with the keyword and adds the keyword to the history,
        // which is then shown.
        tap(s.tvSearch);
        assertEquals("星河", open(s, SearchResultActivity.class).tvTitle.getText().toString());
        assertEquals(View.VISIBLE, s.ll_history.getVisibility());
        assertEquals("星河", texts(s.flHistory));

        waitFor(() -> "电影,电视剧,综艺,动漫".equals(texts(tabs(s.tabRank))));
        // Fragment 0 is the film tab and fragment 3 the anime tab, loaded from the backend's
        // rankings.
        RankSearchListFragment films = (RankSearchListFragment) s.fragments.get(0);
        waitFor(() -> names(films.movieListAdapter).equals("笑料百出,长夜追凶,钢铁防线,星河尽头,雾城,海风与旧船"));
        tap(tabs(s.tabRank).getChildAt(3));
        RankSearchListFragment anime = (RankSearchListFragment) s.fragments.get(3);
        waitFor(() -> names(anime.movieListAdapter).equals("猫咪面包房,太空宠物,机甲少年,灵剑传"));
    }

    @Test
    public void searchResults() {
        SearchActivity s = searchFromHome();
        type(s, "城");
        tap(s.tvSearch);
        SearchResultActivity r = open(s, SearchResultActivity.class);
        assertEquals("城", r.tvTitle.getText().toString());
        waitFor(() -> "全部,电影,电视剧,综艺,动漫".equals(texts(tabs(r.tabRank))));
        SearchResultListFragment all = (SearchResultListFragment) r.fragments.get(0);
        waitFor(() -> "城市追逐战,雾城".equals(names(all.movieAdapter)));
        // Indexed by each fragment's typeId. Entry 0 is unused because the 全部 tab was checked
        // above, and an empty entry means that tab shows its empty view and no names: for 城, tab 1
        // gives 雾城 and tab 3 gives 城市追逐战.
        String[] expected = {null, "雾城", "", "城市追逐战", ""};
        for (int i = 1; i < 5; i++) {
            SearchResultListFragment f = (SearchResultListFragment) r.fragments.get(i);
            tap(tabs(r.tabRank).getChildAt(i));
            if (expected[i].isEmpty()) {
                waitFor(() -> f.rvList.statusViewContainer.emptyView.getVisibility() == View.VISIBLE);
            }
            waitFor(() -> expected[f.typeId].equals(names(f.movieAdapter)));
        }

        // The search button on the results screen opens a fresh search screen.
        tap(r.findViewById(R.id.tv_search));
        SearchActivity again = open(r, SearchActivity.class);
        // A search with empty text starts nothing.
        again.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(again).getNextStartedActivity());
        type(again, "灵剑");
        again.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity r2 = open(again, SearchResultActivity.class);
        assertEquals("灵剑", r2.tvTitle.getText().toString());
        // With empty text the button reads 取消, and tapping it closes the screen.
        type(again, "");
        tap(again.tvSearch);
        assertTrue(again.isFinishing());
    }

    @Test
    public void schedule() {
        MainActivity m = start();
        waitFor(() -> m.findViewById(R.id.ll_paiqi) != null);
        tap(m.findViewById(R.id.ll_paiqi));
        ScheduleNewActivity n = open(m, ScheduleNewActivity.class);
        assertEquals("周一,周二,周三,周四,周五,周六,周日", texts(tabs(n.tabRank)));
        // It opens on today's tab, Monday first.
        assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, n.vpRank.getCurrentItem());
        for (int i = 0; i < 7; i++) {
            tap(tabs(n.tabRank).getChildAt(i));
            ScheduleListFragment f = (ScheduleListFragment) n.fragments.get(i);
            // Tab i counts from Monday while DAYS counts from Sunday, so tab 0 maps to DAYS[1] and
            // tab 6 to DAYS[0].
            String day = DAYS[(i + 1) % 7];
            waitFor(() -> day.equals(names(f.movieAdapter)));
        }
    }

    @Test
    public void historyRules() {
        SearchActivity s = searchFromHome();
        waitFor(() -> s.flHotSearch.getChildCount() == 10);
        // Repeating 雾城 keeps one copy and moves it first, giving 雾城,灵剑.
        for (String k : new String[]{"雾城", "灵剑", "雾城"}) {
            search(s, k);
        }
        assertEquals("雾城,灵剑", texts(s.flHistory));
        String hot = ((TextView) s.flHotSearch.getChildAt(0)).getText().toString();
        // A hot word starts a search but does not enter the history.
        tap(s.flHotSearch.getChildAt(0));
        assertEquals(hot, open(s, SearchResultActivity.class).tvTitle.getText().toString());
        assertEquals("雾城,灵剑", texts(s.flHistory));
        // Over 10 searches, 10 are drawn from the whole history on each search.
        List<String> all = new ArrayList<>(Arrays.asList("雾城", "灵剑"));
        // Adds nine words, making 11 in the history, one more than a draw shows.
        for (int i = 1; i <= 9; i++) {
            search(s, "词" + i);
            all.add("词" + i);
        }
        // Searching 词9 again adds no new word but redraws the 10 shown.
        drawsCover(s.flHistory, all, () -> search(s, "词9"));
        type(s, "");
        assertEquals("取消", s.tvSearch.getText().toString());
        assertEquals(View.GONE, s.rvKeyword.getVisibility());
    }
}
