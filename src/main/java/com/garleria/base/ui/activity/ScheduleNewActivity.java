/*
 * Builds a tabbed pager with seven ScheduleListFragment pages, indexed 0 to 6, each with a fixed
 * weekday label. It opens on the tab derived from today's date. The activity itself fetches
 * nothing: loadData is empty. Each fragment receives only its index.
 */
package com.garleria.base.ui.activity;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.ui.adapter.PageIndicatorAdapter;
import com.garleria.base.ui.fragmet.ScheduleListFragment;
import com.garleria.base.utils.BannerUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleNewActivity extends BaseActivity {
    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;

    /**
     * Scratch holder for the label chosen in each loop pass; after the loop it keeps the last one.
     */
    public String day;
    /**
     * Tab to open first, taken from the DateUtil index minus one.
     */
    public int checkIndex = 0;
    public final List<Fragment> fragments = new ArrayList<>();
    public String[] dateList = new String[7];

    @Override
    public int getResId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void initViews() {
        setTitle("排期表");
        BannerUtils.setUpIndicator(tabRank);

        // Subtracting one shifts the DateUtil index into tab order; a value of 1 selects the first
        // tab.
        checkIndex = DateUtil.getIndexWeekOfDate(new Date()) - 1;
        Log.w("ScheduleActivity1","initViews: "+checkIndex);
        // Clearing first stops a repeated initViews from adding a second set of seven pages.
        fragments.clear();
        for (int i = 0; i < 7; i++) {
            fragments.add(ScheduleListFragment.newInstance(i));
            // For i from 0 to 6 each case assigns a label, so the default branch is never reached.
            switch (i) {
                case 0:
                    day = "周一";
                    break;
                case 1:
                    day = "周二";
                    break;
                case 2:
                    day = "周三";
                    break;
                case 3:
                    day = "周四";
                    break;
                case 4:
                    day = "周五";
                    break;
                case 5:
                    day = "周六";
                    break;
                case 6:
                    day = "周日";
                    break;
                default:
                    break;
            }
            dateList[i] = day;
        }

        // An offscreen limit equal to the tab count keeps all seven fragments alive while swiping.
        vpRank.setOffscreenPageLimit(dateList.length);
        IndicatorViewPager mIndicatorHelper = new IndicatorViewPager(tabRank, vpRank);
        mIndicatorHelper.setAdapter(new PageIndicatorAdapter(getSupportFragmentManager(), fragments, dateList));
        // The start tab is set after the adapter, so the page it names already exists.
        mIndicatorHelper.setCurrentItem(checkIndex,true);
    }


    @Override
    public void loadData() {

    }
}
