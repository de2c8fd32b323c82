/*
 * Inflates a fixed row layout into itself and reads three XML attributes, android:text,
 * android:hint and showSwitch. It shows exactly one of the arrow and the switch, depending on
 * showSwitch. After construction, callers change only the hint text, or reach the switch through
 * getSwitchButton to read or listen to it.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.garleria.base.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Menu row from layout_horizontal_item_view: a title, a hint on the right, and either an arrow or
 * a switch (attribute showSwitch).
 */
public class HorizontalItemView extends LinearLayoutCompat {

    public TextView tvTitle;
    public TextView tvHint;
    public TextView tvArrow;
    public SwitchButton switchButton;

    public HorizontalItemView(Context context) {
        // Passing null attrs makes every attribute fall back to its default: no title, no hint,
        // and showSwitch false, so the arrow shows.
        this(context, null);
    }

    public HorizontalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the children are added to this layout before the findViewById
        // calls below run.
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_item_view, this, true);
        tvTitle = findViewById(R.id.tv_item_title);
        tvHint = findViewById(R.id.tv_item_hint);
        tvArrow = findViewById(R.id.tv_item_arrow);
        switchButton = findViewById(R.id.sb_item_switch);

        // The attributes must all be read before recycle, since the TypedArray cannot be used
        // after it is returned.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalItemView);
        tvTitle.setText(typedArray.getString(R.styleable.HorizontalItemView_android_text));
        tvHint.setText(typedArray.getString(R.styleable.HorizontalItemView_android_hint));
        boolean showSwitch = typedArray.getBoolean(R.styleable.HorizontalItemView_showSwitch, false);
        typedArray.recycle();
        // The two visibilities are always opposite, so the row never shows both or neither.
        switchButton.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
        tvArrow.setVisibility(showSwitch ? View.GONE : View.VISIBLE);
    }

    public void setHintText(String hint) {
        tvHint.setText(hint);
    }

    /**
     * The only way callers reach the switch; toggling it has no effect on the hint or title here.
     */
    public SwitchButton getSwitchButton() {
        return switchButton;
    }
}
