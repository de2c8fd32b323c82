/*
 * Feeds an IndicatorViewPager with fragment pages and text tabs drawn from two parallel sources.
 * getCount and getFragmentForPage read the fragments list. getViewForTab inflates or reuses a
 * layout_tab_top TextView and labels it with the title at the same position. Both sources are
 * stored as given, so titles needs at least as many entries as fragments.
 */
package com.garleria.base.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Fragment pages with one text tab each; titles[i] names fragments.get(i).
 */
public class PageIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Stored as the caller's own list, so later changes to that list change the pages.
     */
    public final List<Fragment> fragments;
    public final String[] titles;

    public PageIndicatorAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // An offered convertView is reused; the layout's root must be a TextView for the cast
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // The 10 dp horizontal padding is converted to pixels, for example 30 px at density 3, and
        // set on every call, including for reused views.
        int padding = DisplayUtil.dip2px(container.getContext(), 10);
        textView.setPadding(padding, 0, padding, 0);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
