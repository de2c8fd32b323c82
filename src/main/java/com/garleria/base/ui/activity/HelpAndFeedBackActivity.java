/*
 * Hosts HelpFragment and nothing else: initViews sets the title and puts a new HelpFragment into
 * fl_container, and loadData does nothing.
 */
package com.garleria.base.ui.activity;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.ui.fragmet.HelpFragment;

/**
 * 帮助与反馈: hosts HelpFragment (help entries and the feedback form).
 */
public class HelpAndFeedBackActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_help_and_feed_back;
    }

    @Override
    public void initViews() {
        setTitle("帮助与反馈");
        // replace removes whatever fragment the container already holds before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new HelpFragment()).commit();
    }

    @Override
    public void loadData() {

    }
}
