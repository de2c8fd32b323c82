/*
 * Drives a search screen. Each edit of the text field requests matching titles into a suggestion
 * list. Submitting through the keyboard's search key, the button or a suggestion records the text
 * in history, opens SearchResultActivity and redraws the history chips. loadData separately
 * fetches hot keywords, shown as chips, and a category list, shown as tabs of
 * RankSearchListFragment pages. Both chip groups show at most ten entries, a random sample when
 * there are more. The button's label doubles as state: clickSearch closes the screen when it shows
 * the empty-text label.
 */
package com.garleria.base.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.entity.ChannelEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.PageIndicatorAdapter;
import com.garleria.base.ui.fragmet.RankSearchListFragment;
import com.garleria.base.utils.BannerUtils;
import com.garleria.base.utils.SettingConfigsUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_search)
    public TextView tvSearch;

    @BindView(R.id.fl_container)
    public FlexboxLayout flHotSearch;//热门搜索

    @BindView(R.id.fl_container_history)
    public FlexboxLayout flHistory;//搜索历史

    @BindView(R.id.ll_history)
    public LinearLayoutCompat ll_history;

    @BindView(R.id.rv_keyword)
    public RecyclerView rvKeyword;

    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;

    /**
     * Suggestion adapter, created empty and filled only by requestKeywords.
     */
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> keywordsAdapter;

    /**
     * One RankSearchListFragment per category, rebuilt by initTabs.
     */
    public final List<Fragment> fragments = new ArrayList<>();//顶部分类

    @Override
    public int getResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        hideActionBar();
        showStatusBar();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the suggestions and sets the label that clickSearch treats as
                // close.
                if (s.toString().length() == 0) {
                    tvSearch.setText("取消");
                    rvKeyword.setVisibility(View.GONE);
                } else {
                    tvSearch.setText("搜索");
                    rvKeyword.setVisibility(View.VISIBLE);
                }
                // A request is sent on every edit, including when the field becomes empty; the
                // reply check in requestKeywords drops replies that no longer match.
                requestKeywords(s.toString());
            }
        });
        etContent.setOnEditorActionListener(this::onEditorAction);

        initKeywordList();
        //获取搜索历史
        setHistory();
    }

    @Override
    public void loadData() {
        // Hot keywords are cached in hotSearch, so the change button can reshuffle them without a
        // new request.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .hotsearch()
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<String>>(SearchActivity.this) {
                    @Override
                    public void onSuccess(Root<List<String>> root) {
                        hotSearch = root.getData();
                        resetHotSearch();
                    }
                });

        // Categories load without the progress bar, in parallel with the hot-keyword request.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getCategoryList()
                .compose(new HttpTransformer<>(SearchActivity.this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(SearchActivity.this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        initTabs(root.getData().getList());
                    }
                });
    }

    /**
     * Cached hot keywords; null until the first reply arrives.
     */
    public List<String> hotSearch;//热搜关键词
    /**
     * History as last read from SettingConfigsUtils, reloaded by each setHistory call.
     */
    public List<String> list_h;//搜索历史

    @OnClick({R.id.tv_search,R.id.tv_change})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_search:
                clickSearch();break;
            case R.id.tv_change:
                // Reshuffles the cached keywords, drawing a new random ten when there are more
                // than ten.
                resetHotSearch();break;
            default:
                break;
        }
    }

    private void resetHotSearch(){
        //热搜关键词
        if(hotSearch == null || hotSearch.isEmpty()){return;}
        flHotSearch.removeAllViews();
        if(hotSearch.size() <= 10){
            for (String keyword : hotSearch) {
                TextView tv = buildRecommendText(keyword);
                flHotSearch.addView(tv);
            }
        }else {
            // Picks are removed from a copy, so hotSearch is untouched and no keyword appears
            // twice. With 15 keywords the first pick draws from 15 and the tenth from 6.
            List<String> list = new ArrayList<>(hotSearch);
            List<String> showList = new ArrayList<>();
            for(int i=0;i<10;i++){
                showList.add(list.remove(new Random().nextInt(list.size())));
            }
            for (String keyword : showList) {
                TextView tv = buildRecommendText(keyword);
                flHotSearch.addView(tv);
            }
        }

    }

    /**
     * Reads history fresh each time, so it shows what search just saved.
     */
    private void setHistory() {
        list_h = SettingConfigsUtils.getSearchHistory();
        if(list_h == null || list_h.isEmpty()){
            //如果当前无历史则隐藏整个lable
            ll_history.setVisibility(View.GONE);
            return;
        }
        ll_history.setVisibility(View.VISIBLE);
        // Removing old chips first keeps each redraw from stacking a second set.
        flHistory.removeAllViews();
        if(list_h.size() <= 10){
            for (String keyword : list_h) {
                TextView tv = buildRecommendText(keyword);
                flHistory.addView(tv);
            }
        }else {
            // Same no-repeat sampling on a copy as for hot keywords.
            List<String> list = new ArrayList<>(list_h);
            List<String> showList = new ArrayList<>();
            for(int i=0;i<10;i++){
                showList.add(list.remove(new Random().nextInt(list.size())));
            }
            for (String keyword : showList) {
                TextView tv = buildRecommendText(keyword);
                flHistory.addView(tv);
            }
        }
    }


    private void initKeywordList() {
        rvKeyword.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        keywordsAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_list_keyword) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                helper.setText(R.id.tv_title, item.getVod_name());
            }
        };
        keywordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            onKeywordClick(adapter,view,position);
        });
        rvKeyword.setAdapter(keywordsAdapter);
    }

    private void requestKeywords(String keywords) {
        // Requests page 1 with up to 100 titles for the typed text; the remaining arguments are
        // fixed.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getMoviesList(1, 100, keywords, "", "", "", "up")
                .compose(new HttpTransformer<>(SearchActivity.this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(SearchActivity.this) {
                    @Override
                    public void onSuccess(Root<ListRoot<VideoEntity>> root) throws Exception {
                        super.onSuccess(root);
                        // A late reply for earlier text would replace newer suggestions, so only
                        // the reply for the text now in the field is shown.
                        if (TextUtils.equals(keywords, etContent.getText())) {
                            keywordsAdapter.setNewData(root.getData().getList());
                        }
                        etContent.requestFocus();
                    }
                });
    }

    private void initTabs(List<ChannelEntity> listChannel) {
        // A null category list leaves the tabs unbuilt.
        if (listChannel == null) {
            return;
        }
        BannerUtils.setUpIndicator(tabRank);

        String[] titles = new String[listChannel.size()];
        fragments.clear();
        for (int i = 0; i < listChannel.size(); i++) {
            ChannelEntity channelEntity = listChannel.get(i);
            titles[i] = channelEntity.getType_name();
            // Each tab's page is created from the category's type_id, with 1 as its second
            // argument.
            fragments.add(RankSearchListFragment.newInstance(channelEntity.getType_id(), 1));
        }
        // Keeps every category page alive; the limit grows with the number of categories.
        vpRank.setOffscreenPageLimit(listChannel.size());
        IndicatorViewPager mIndicatorHelper = new IndicatorViewPager(tabRank, vpRank);
        mIndicatorHelper.setAdapter(new PageIndicatorAdapter(getSupportFragmentManager(), fragments, titles));
    }

    /**
     * 判断点击
     * @param view view
     * @param actionId 输入法上的行为
     * @param event 按键事件
     * @return 始终返回 false
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the keyboard's search action with non-empty text triggers a search. Not consuming
        // the action lets the editor's default handling continue.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            if(!TextUtils.isEmpty(etContent.getText().toString())){
                search(etContent.getText().toString());
            }
        }
        return false;
    }

    /**
     * Chip taps open results directly, without adding the text to history, unlike search().
     */
    private void onRecommendClick(String text, View view) {
        SearchResultActivity.start(this, text);
    }

    private void clickSearch() {
        // This literal must match the one set in afterTextChanged, or the button would search
        // empty text instead of closing.
        if (TextUtils.equals(tvSearch.getText(), "取消")) {
            finish();
        } else {
            search(etContent.getText().toString());
        }
    }

    private void search(String keyword){
        // History is saved before setHistory runs, so the redraw includes this keyword.
        SettingConfigsUtils.addSearchHistory(keyword);
        SearchResultActivity.start(SearchActivity.this, keyword);
        setHistory();
    }

    private void onKeywordClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
        VideoEntity item = (VideoEntity) adapter.getItem(position);
        // setText fires afterTextChanged, which sends another suggestion request and shows the
        // list again.
        etContent.setText(item.getVod_name());
        etContent.clearFocus();
        search(etContent.getText().toString());
    }


    /**
     * Builds one chip for either group, with sizes given in dp and converted to pixels. Its click
     * opens results for its text.
     */
    private TextView buildRecommendText(String text) {
        TextView tv = new TextView(this);
        ViewGroup.MarginLayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#979797"));
        int horizontalPadding = DisplayUtil.dip2px(this, 14);
        int verticalPadding = DisplayUtil.dip2px(this, 4);
        tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tv.setBackgroundResource(R.drawable.shape_radius4_f4f6f5);
        // Right and top margins space the chips along and between flex rows.
        lp.rightMargin = DisplayUtil.dip2px(this, 15);
        lp.topMargin = DisplayUtil.dip2px(this, 9);
        tv.setLayoutParams(lp);
        tv.setOnClickListener(v -> onRecommendClick(text, v));
        return tv;
    }
}
