/*
 * A tab item made of an icon, a label and a message-count badge, all inflated into this layout.
 * The constructor reads the icon, label colour and text from XML attributes into fields, and then
 * init inflates the children and applies those values. The setters keep each field and its child
 * view in step. setSelected passes the selected state to the icon and label, so their selectors
 * switch together.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.R;

public class MainTabItemView extends LinearLayoutCompat {

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.tv_msg_num)
    public TextView tvMsgNum;

    public int src;
    public ColorStateList textColor;
    public String text;

    public MainTabItemView(Context context) {
        this(context, null);
    }

    public MainTabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes must be read before init runs, because init applies src, text and
        // textColor to the views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTabItemView);
        if (typedArray != null) {
            // If android:src is missing, the icon falls back to selector_tab_home.
            src = typedArray.getResourceId(R.styleable.MainTabItemView_android_src, R.drawable.selector_tab_home);
            textColor = typedArray.getColorStateList(R.styleable.MainTabItemView_android_color);
            text = typedArray.getString(R.styleable.MainTabItemView_android_text);
            typedArray.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_main_tab, this, true);
        // Binding has to come after the inflate, because the views are looked up by id inside this
        // view's hierarchy.
        ButterKnife.bind(this);
        ivIcon.setImageResource(src);
        tvText.setText(text);

        // If android:color is not set, textColor stays null and the label keeps the colour from
        // its layout.
        if (textColor != null) {
            tvText.setTextColor(textColor);
        }
    }

    public void setColor(int resId) {
        textColor = ContextCompat.getColorStateList(getContext(), resId);
        tvText.setTextColor(textColor);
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
        // Both children get the selected state so that selector drawables and colour state lists
        // follow the tab.
        ivIcon.setSelected(selected);
        tvText.setSelected(selected);
    }

    /**
     * Shows the message count; a count of zero hides the badge.
     */
    public void setMessageNum(int num) {
        tvMsgNum.setText(String.valueOf(num));
        // INVISIBLE keeps the badge's space in the layout. For example, 3 shows "3", while 0 sets
        // the text "0" but hides it.
        tvMsgNum.setVisibility(num == 0 ? INVISIBLE : VISIBLE);
    }
}
