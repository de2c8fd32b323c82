/*
 * Supplies text tabs to an Indicator from a fixed String array. Each tab is a layout_tab_top
 * TextView, inflated or reused from convertView, whose width is set to its label's measured pixel
 * width plus textPadding dp on both sides. getCount and getView read the same array, so positions
 * map directly onto its indices.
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

import com.shizhefei.view.indicator.Indicator;

public class TextIndicatorAdapter extends Indicator.IndicatorAdapter {
    /**
     * The array's length fixes the tab count; getView indexes it by position without a bounds
     * check of its own.
     */
    public final String[] strings;
    public int textPadding = 10;

    public TextIndicatorAdapter(String[] strings) {
        this.strings = strings;
    }

    /**
     * Measures with the TextView's own paint, so the result follows its font and size. The
     * returned right edge includes any left offset of the drawn text.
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
        return strings.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflation needs the container's context to be an Activity; any other context throws
            // ClassCastException.
            Activity activity = (Activity) container.getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.layout_tab_top, container, false);
        }
        Log.e("tabdebug111","textView111:" + convertView.getWidth());
        TextView textView = (TextView) convertView;
        textView.setText(strings[position]);
        // The dp-to-pixel conversion uses Utils.getContext rather than the container's context.
        int padding = DisplayUtil.dip2px(Utils.getContext(), textPadding);
        int textWidth = getTextWidth(textView);
        // Example: a 45px label with 10dp padding at density 3 (30px) gives 45 + 60 = 105px.
        int width = textWidth + (padding*2);
        textView.setWidth(width);
        Log.e("tabdebug111","textView222:" + textView.getWidth());
        return convertView;
    }
}
