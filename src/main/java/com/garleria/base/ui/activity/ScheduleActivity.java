/*
 * Shows a week strip of seven date cells above a paged grid of scheduled titles. Opening the
 * screen selects today's cell. Tapping a cell stores its position in checkIndex, rebinds the strip
 * and reloads page 1 for that day. checkIndex is shared state: the strip adapter reads it to draw
 * the highlight, and requestData sends it as the day argument. page is advanced by load-more and
 * reset by refresh or a new day. EventBus skin events rebind only the date strip.
 */
package com.garleria.base.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.Event;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.MovieAdapter;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleActivity extends BaseActivity {
    @BindView(R.id.rv_date)
    public RecyclerView rvDate;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    /**
     * Adapter for the week strip; its cells are rebound in full whenever the selection or skin
     * changes.
     */
    public BaseQuickAdapter<String, BaseViewHolder> dateAdapter;
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> baseQuickAdapter;

    /**
     * Seven labels, one per cell, in cell order; the day-number arithmetic in the strip adapter
     * aligns position indexWeekOfDate with today.
     */
    public String[] dates = {"日","一","二","三","四","五","六"};
    /**
     * Position of the selected cell, 0 to 6, which also goes to the server as the day argument.
     */
    public int checkIndex = 0;
    /**
     * Current page, starting at 1; it is incremented before a load-more request and reset to 1 on
     * refresh or day change.
     */
    public int page = 1;

    @Override
    public int getResId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initViews() {
        setTitle("排期表");
        initDateAdapter();

        // Three-column grid for the title list.
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this,3));
        baseQuickAdapter = new MovieAdapter(3);
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's vod_id opens the player for that title.
                VideoEntity videoEntity = (VideoEntity) adapter.getItem(position);
                PlayActivity.start(ScheduleActivity.this,videoEntity.getVod_id());
            }
        });

        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the request fetches the next page.
                page++;
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // Retrying goes through loadData, so it restarts from page 1 with clearData set.
                loadData();
            }

            @Override
            public void onRefresh() {
                // Refresh also restarts at page 1 but passes false for clearData, unlike loadData.
                page = 1;
                requestData(false);
            }
        });
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    private void requestData(boolean clearData){
        // Asks for ten items of the given page for the selected day. HttpObserver receives the
        // clear flag, page, list view and adapter, and gets the rows through getList.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getMoviesPlan(page,10,checkIndex)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(clearData,page,rvList,baseQuickAdapter) {
                    @Override
                    public List getList(Root<ListRoot<VideoEntity>> root) throws Exception {
                        return root.getData().getList();
                    }
                });

    }

    private void initDateAdapter() {
        // Taking the value modulo 7 keeps today's position in the 0 to 6 range of the seven cells;
        // a value of 7 becomes 0.
        int indexWeekOfDate = DateUtil.getIndexWeekOfDate(new Date()) % 7;
        checkIndex = indexWeekOfDate;

        rvDate.setLayoutManager(new GridLayoutManager(this,7));
        dateAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_movie_date, Arrays.asList(dates)) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_week,item);
                // The cell's day of month is today's day shifted by the cell's distance from
                // today's cell. With today at position 3 on the 1st, position 0 gives -2.
                int day = helper.getLayoutPosition() - indexWeekOfDate + DateUtil.getNowDay();
                if(day > DateUtil.getNowDaysOfMonth()){
                    // Wraps past the month end. With 30 days, today at position 2 on the 30th,
                    // position 6 gives 34, then 4.
                    day = day - DateUtil.getNowDaysOfMonth();
                }
                if(day <= 0){
                    // A day of zero or less belongs to the previous month. The month is treated as
                    // 1-based, so January (1) becomes 0 and is mapped to December of the prior
                    // year.
                    int year = DateUtil.getNowYear();
                    int month = DateUtil.getNowMonth() - 1;
                    if(month == 0){
                        month = 12;
                        year -= 1;
                    }
                    // Adding the previous month's length turns the example's -2 into 29 when that
                    // month has 31 days.
                    day = day + DateUtil.daysOfMonth(year,month);
                }

                helper.setText(R.id.tv_date,day + "");
                // Today's cell shows a label instead of its number.
                if(helper.getLayoutPosition() == indexWeekOfDate){
                    helper.setText(R.id.tv_date,"今");
                }

                // Compared with checkIndex at bind time, so it depends on the full rebind in
                // onDateSelected to move the highlight.
                if(helper.getLayoutPosition() == checkIndex){
                    helper.setBackgroundResource(R.id.tv_date,R.drawable.shape_circle_main_color);
                    helper.setTextColor(R.id.tv_date, Color.WHITE);
                }else {
                    helper.setTextColor(R.id.tv_date, Color.BLACK);
                    if(helper.getLayoutPosition() == indexWeekOfDate){
                        helper.setText(R.id.tv_date,"今");
                        helper.setBackgroundResource(R.id.tv_date,R.drawable.shape_circle_white_border);
                    }else {
                        // Clearing the background matters because RecyclerView reuses cell views,
                        // and a reused view could otherwise keep an old circle.
                        helper.setBackgroundResource(R.id.tv_date,0);
                    }
                }
            }
        };
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            onDateSelected(adapter, view, position);
        });
        rvDate.setAdapter(dateAdapter);
    }

    private void onDateSelected(@NonNull BaseQuickAdapter adapter, View view, int position) {
        // checkIndex must change before the rebind and the reload, because both read it.
        checkIndex = position;
        dateAdapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Runs on the main thread, as adapter updates must; rebinding makes the strip pick up its
     * drawables and colours again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(Event.ChangeSkin changeSkin){
        //重新绑定
        Log.e("appdev", "onSkinChanged:" + changeSkin.isDefault);
        dateAdapter.notifyDataSetChanged();
    }
}
