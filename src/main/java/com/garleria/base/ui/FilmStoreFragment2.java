/*
 * Shows the catalogue as a paged three-column grid, filtered by rows of tappable options. loadData
 * fetches the channels, and initFilters builds one row per filter. Only after that does it load
 * the first page. Each tap stores the picked value in a field through OnPick and reloads page 1.
 * The list calls requestData for every page, and requestData reads the current typeId, vodClass,
 * area, year and order fields. Tapping a movie opens PlayActivity with its vod id.
 */
package com.garleria.base.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.ChannelEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.MovieAdapter;

import java.util.List;

/**
 * 片库 tab: the whole catalogue in a paged grid, narrowed by rows of filters (channel, class, area,
 * year) and ordered by time, hits or score, as getMoviesList takes them.
 */
public class FilmStoreFragment2 extends BaseFragment {
    /**
     * Sent as the page size with every getMoviesList request.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Index 0 of the class, area and year rows means no filter. The pick lambdas turn it into an
     * empty string rather than sending the label.
     */
    public static final String[] CLASSES = {"全部", "剧情", "喜剧", "爱情", "科幻", "悬疑", "动作", "犯罪", "古装", "真人秀", "热血"};
    public static final String[] AREAS = {"全部", "大陆", "香港", "台湾", "美国", "韩国", "日本", "英国"};
    public static final String[] YEARS = {"全部", "2024", "2023", "2022", "2021", "2020"};
    /**
     * Runs parallel to ORDERS: the label at index i sends ORDERS[i], so tapping the third label
     * sends "score".
     */
    public static final String[] ORDER_NAMES = {"最新", "最热", "评分"};
    public static final String[] ORDERS = {"time", "hits", "score"};

    @BindView(R.id.ll_filter)
    public LinearLayoutCompat llFilter;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public MovieAdapter movieAdapter;
    /**
     * The defaults match the first option of each row, which starts out selected. typeId 0 is also
     * what ids[0] holds, because a new int array is zero-filled.
     */
    public int typeId = 0;
    public String vodClass = "";
    public String area = "";
    public String year = "";
    public String order = ORDERS[0];

    public static Fragment newInstance() {
        return new FilmStoreFragment2();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_film_store2;
    }

    @Override
    public void initViews() {
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
        movieAdapter = new MovieAdapter(3);
        movieAdapter.setOnItemClickListener((adapter, view, position) ->
                PlayActivity.start(getContext(), movieAdapter.getItem(position).getVod_id()));
        rvList.getRecyclerView().setAdapter(movieAdapter);
        // The list calls requestData with the page number and whether it is the first page, both
        // for loadFirstPage and for later pages.
        rvList.setOnPageRequest(this::requestData);
    }

    /**
     * The channel row comes from the server; the other rows are fixed. The list loads once the
     * rows are built.
     */
    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class).getCategoryList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        // The first page is requested only after the rows exist, so it goes out
                        // with the default field values.
                        initFilters(root.getData().getList());
                        rvList.loadFirstPage();
                    }
                });
    }

    private void initFilters(List<ChannelEntity> channels) {
        // Clearing first keeps a repeated loadData from stacking a second set of rows.
        llFilter.removeAllViews();
        // The arrays are one longer than the channel list so slot 0 can hold the all option with
        // id 0. For example, 4 channels give 5 options, and option 3 sets typeId to the third
        // channel's id.
        String[] names = new String[channels.size() + 1];
        int[] ids = new int[channels.size() + 1];
        names[0] = "全部";
        for (int i = 0; i < channels.size(); i++) {
            names[i + 1] = channels.get(i).getType_name();
            ids[i + 1] = channels.get(i).getType_id();
        }
        addFilterRow(names, i -> typeId = ids[i]);
        addFilterRow(CLASSES, i -> vodClass = i == 0 ? "" : CLASSES[i]);
        addFilterRow(AREAS, i -> area = i == 0 ? "" : AREAS[i]);
        addFilterRow(YEARS, i -> year = i == 0 ? "" : YEARS[i]);
        addFilterRow(ORDER_NAMES, i -> order = ORDERS[i]);
    }

    /**
     * One scrollable row of options, the first selected; picking another reloads from page 1.
     */
    private void addFilterRow(String[] options, OnPick onPick) {
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(getContext());
        // Gives 8dp side padding and half of that on top and bottom. At density 2 that is 16px and
        // 8px.
        int padding = DisplayUtil.dip2px(getContext(), 8);
        for (int i = 0; i < options.length; i++) {
            final int index = i;
            TextView option = (TextView) View.inflate(getContext(), R.layout.layout_filter_item, null);
            option.setText(options[i]);
            option.setPadding(padding, padding / 2, padding, padding / 2);
            // The first option starts selected, to match the field defaults.
            option.setSelected(i == 0);
            option.setOnClickListener(v -> {
                // Only options in this row are reset, so each row keeps exactly one selection.
                for (int j = 0; j < row.getChildCount(); j++) {
                    row.getChildAt(j).setSelected(j == index);
                }
                // The field is set before loadFirstPage, so the reload already uses the new value.
                onPick.onPick(index);
                rvList.loadFirstPage();
            });
            row.addView(option);
        }
        scrollView.addView(row);
        llFilter.addView(scrollView, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void requestData(int page, boolean isFirst) {
        // Hands page and isFirst to ListRootObserver together with the list view and adapter it
        // updates.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(page, PAGE_SIZE, typeId, "", area, vodClass, year, order)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, movieAdapter));
    }

    /**
     * Receives the index of the tapped option within its own row.
     */
    public interface OnPick {
        void onPick(int index);
    }
}
