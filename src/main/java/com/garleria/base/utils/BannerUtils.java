/*
 * Sets up two kinds of view: a Banner carousel filled from BannerEntity items, and the tab-strip
 * styling of a ScrollIndicatorView. initBanner hides the banner when there is nothing to show.
 * Otherwise it sets an adapter, a circle indicator on the right, and a click handler that opens a
 * video or an outside link depending on the banner type. The setUpIndicator overloads fill in
 * default colors, sizes and drawable. The full version then sets a color-and-size transition, bold
 * text for the tab being scrolled to, and a fixed-size bar under the selected tab.
 */
package com.garleria.base.utils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.entity.BannerEntity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.adapter.BannerViewAdapter;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

/**
 * banner 工具类
 */

public class BannerUtils {

    public static final String TAG = "BannerUtils";

    public static void initBanner(BaseActivity baseActivity, Banner banner, final List<BannerEntity> entities) {
        // A null or empty list hides the banner and sets nothing else.
        if (entities == null || entities.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        BannerAdapter<BannerEntity, BannerViewAdapter.BannerViewHolder> adpater = new BannerViewAdapter(entities);
        // The banner is tied to the activity's lifecycle, once: a later call only swaps the adapter.
        if (banner.getAdapter() == null) {
            banner.addBannerLifecycleObserver(baseActivity);//添加生命周期观察者
        }
        banner.setAdapter(adpater)
                .setIndicator(new CircleIndicator(baseActivity));
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        // The indicator margin is 20 dp converted to pixels.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(DisplayUtil.dip2px(baseActivity, 20)));

        adpater.setOnBannerListener(new OnBannerListener<BannerEntity>() {
            @Override
            public void OnBannerClick(BannerEntity data, int position) {
                // Type 1 treats the link as a numeric video id and type 3 as a URL to open; any
                // other type does nothing on click.
                int bannerType = data.getBanner_cat();
                switch (bannerType) {
                    // 视频
                    case 1: {
                        String id = data.getBanner_link();
                        // The link must be a decimal integer string; otherwise Integer.parseInt
                        // throws NumberFormatException.
                        PlayActivity.start(baseActivity, Integer.parseInt(id));
                        break;
                    }
                    // 外部链接
                    case 3: {
                        String url = data.getBanner_link();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        baseActivity.startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    public static void setUpIndicator(ScrollIndicatorView tabRank) {
        // Defaults are black selected text, grey unselected text and this drawable for the bar;
        // the text sizes come from the four-argument overload.
        setUpIndicator(tabRank, "#000000","#9F9F9F", R.drawable.shape_main_big_btn);
    }
    public static void setUpIndicator(ScrollIndicatorView tabRank, float textSizeUn, float textSizeSelect, String selectTextColor, String unSelectTextColor, int roundId) {

        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything it cannot parse.
        int selectColor = Color.parseColor(selectTextColor);
        int unSelectColor = Color.parseColor(unSelectTextColor);

        com.shizhefei.view.indicator.transition.OnTransitionTextListener transitionTextListener
                = new com.shizhefei.view.indicator.transition.OnTransitionTextListener() {
            @Override
            public void onTransition(View textview, int position, float positionOffset) {
                super.onTransition(textview, position, positionOffset);
                TextView textView = getTextView(textview, position);
                // positionOffset is the transition progress for this tab; past halfway the text
                // turns bold, so 0.6 gives bold and 0.4 gives normal.
                if (positionOffset > 0.5f) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  //设置文字
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));  //设置文字
                }
            }
        };

        tabRank.setOnTransitionListener(transitionTextListener
                .setColor(selectColor, unSelectColor)
                .setSize(textSizeSelect, textSizeUn));

        tabRank.setScrollBar(new com.shizhefei.view.indicator.slidebar.DrawableBar(tabRank.getContext(),
                roundId, ScrollBar.Gravity.BOTTOM) {

            @Override
            public int getWidth(int tabWidth) {
                // The bar is 20 dp wide and 4 dp tall, whatever the tab size.
                return DisplayUtil.dip2px(tabRank.getContext(), 20);
            }

            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(tabRank.getContext(), 4);
            }
        });
    }
    public static void setUpIndicator(ScrollIndicatorView tabRank, String selectTextColor, String unSelectTextColor, int roundId) {
        // Passes 16 for unselected and 21 for selected tabs, in the order the six-argument
        // overload expects.
        setUpIndicator(tabRank, 16f,21f, selectTextColor, unSelectTextColor, roundId);
    }

}
