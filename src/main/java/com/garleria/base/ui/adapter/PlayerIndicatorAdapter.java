/*
 * Supplies tab views to an Indicator from a list of PlayerBean; each tab is a layout_tab_top
 * TextView showing the bean's name. getView reuses convertView when one is given and sets the
 * text. It then measures the text with the view's paint and sets the tab width to that size plus
 * textPadding dp on each side, so every tab fits its label. The list is read on each getCount and
 * getView call.
 */
package com.garleria.base.ui.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.entity.PlayerBean;

import com.shizhefei.view.indicator.Indicator;

import java.util.List;

public class PlayerIndicatorAdapter extends Indicator.IndicatorAdapter {
    public final List<PlayerBean> player;
    /**
     * Padding in dp on each side of the text; it is converted to pixels on each getView, so a
     * change applies to tabs built afterward.
     */
    public int textPadding = 10;

    public PlayerIndicatorAdapter(List<PlayerBean> player) {
        this.player = player;
    }

    /**
     * Returns bounds.left + width, the right edge of the drawn text measured from x = 0. For
     * example, bounds from 2 to 50 give 50px. A null view gives 0.
     */
    private int getTextWidth(TextView text) {
        if (text == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String textString = text.getText().toString();
        text.getPaint().getTextBounds(textString, 0, textString.length(), bounds);

        return bounds.left + bounds.width();
    }

    @Override
    public int getCount() {
        return player.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The container's context is cast to Activity, so the indicator must sit in an
            // Activity context or the cast throws.
            Activity activity = (Activity) container.getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.layout_tab_top, container, false);
        }
        Log.e("tabdebug111", "textView111:" + convertView.getWidth());
        // The cast requires the root of layout_tab_top to be a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(player.get(position).getName());
        int padding = DisplayUtil.dip2px(Utils.getContext(), textPadding);
        int textWidth = getTextWidth(textView);
        // Example: textPadding 10 at density 2 gives 20px padding, so a label 60px wide yields a
        // 100px tab.
        int width = textWidth + (padding * 2);
        textView.setWidth(width);
        Log.e("tabdebug111", "textView222:" + textView.getWidth());
        return convertView;
    }
}
