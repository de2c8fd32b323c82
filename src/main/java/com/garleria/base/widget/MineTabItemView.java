/*
 * A badgeless tab item with an icon and a label, inflated from its own layout. The constructor
 * reads the icon, an integer text colour, the text and a padding dimension from XML, then init
 * inflates and binds the children and applies the values. The padding becomes a top margin on the
 * label, spacing it below the icon. setSrc and setText update a field and its view together, and
 * setSelected passes the state to both children.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.R;

public class MineTabItemView extends LinearLayoutCompat {

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_text)
    public TextView tvText;

    public int src;
    public int textColor;
    public String text;
    public float drawablePadding;

    public MineTabItemView(Context context) {
        this(context, null);
    }

    public MineTabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineTabItemView);
        if (typedArray != null) {
            src = typedArray.getResourceId(R.styleable.MineTabItemView_android_src, R.drawable.selector_tab_home);
            // With no android:textColor, the label defaults to opaque white. This is why init can
            // always apply the colour without a null check.
            textColor = typedArray.getColor(R.styleable.MineTabItemView_android_textColor, 0xFFFFFFFF);
            text = typedArray.getString(R.styleable.MineTabItemView_android_text);
            // getDimension returns pixels as a float. The default of 0 means no margin is added.
            drawablePadding = typedArray.getDimension(R.styleable.MineTabItemView_android_drawablePadding, 0);
            typedArray.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_tab, this, true);
        ButterKnife.bind(this);
        ivIcon.setImageResource(src);
        tvText.setText(text);
        tvText.setTextColor(textColor);
        // The label's layout params are replaced only when a padding is set, with new wrap-content
        // params whose top margin is the padding. The cast truncates, so 8.6px becomes 8.
        if (drawablePadding != 0) {
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) drawablePadding;
            tvText.setLayoutParams(params);
        }
    }

    public void setColor(int resId) {

    }

    public void setSrc(int src) {
        this.src = src;
        ivIcon.setImageResource(src);
    }

    public void setText(String text) {
        this.text = text;
        tvText.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing the state down lets the icon's selector drawable react when the tab is selected.
        ivIcon.setSelected(selected);
        tvText.setSelected(selected);
    }
}
