/*
 * Shows three MessageFragment pages under a scrolling tab strip and toggles edit mode across them.
 * initViews creates the fragments for types 1 to 3 and keeps all of them alive off screen. It
 * binds tabs and pager through PageIndicatorAdapter, with the titles 系统, 追更 and 反馈 in the same
 * order. clickRightText flips isEdit, relabels the title button and pushes the new state to every
 * fragment.
 */
package com.garleria.base.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.ui.adapter.PageIndicatorAdapter;
import com.garleria.base.ui.fragmet.EditAbleFragment;
import com.garleria.base.ui.fragmet.MessageFragment;
import com.garleria.base.utils.BannerUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: system, follow and feedback messages, one MessageFragment each; 编辑 switches all
 * pages into edit mode.
 */
public class MessageCenterActivity extends BaseActivity {
    public ScrollIndicatorView tabMsg;
    public ViewPager vpMsg;
    /**
     * Pages in tab order; the titles array given to the adapter must stay aligned with this list.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts false, matching the 编辑 label set in initViews.
     */
    public boolean isEdit;

    @Override
    public int getResId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initViews() {
        setTitle("消息中心");
        setRightText("编辑");
        tabMsg = findViewById(R.id.tab_msg);
        vpMsg = findViewById(R.id.vp_msg);
        BannerUtils.setUpIndicator(tabMsg);
        // Types as MessageFragment reads them: 1 system, 2 follow, 3 feedback.
        for (int type = 1; type <= 3; type++) {
            fragments.add(MessageFragment.newInstance(type));
        }
        // The limit equals the page count of 3, so every page stays created and setEdit reaches
        // live fragments.
        vpMsg.setOffscreenPageLimit(fragments.size());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabMsg, vpMsg);
        indicatorViewPager.setAdapter(new PageIndicatorAdapter(getSupportFragmentManager(), fragments, new String[]{"系统", "追更", "反馈"}));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void clickRightText(View v) {
        isEdit = !isEdit;
        setRightText(isEdit ? "完成" : "编辑");
        // Each entry is cast to EditAbleFragment, so any page added to fragments must be one, or
        // the toggle throws ClassCastException.
        for (Fragment fragment : fragments) {
            ((EditAbleFragment) fragment).setEdit(isEdit);
        }
    }
}
