package com.garleria.base.aar.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleria.base.R;

/**
 * Title bar: back and close on the left, a centred title, a right image and text, a bottom line.
 */
public class Actionbar extends FrameLayout {

    public ImageView ivBack;
    public View ivClose;
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView tvRighImg;
    public View actionBarBottomLine;
    public View llLeft;
    public View llRight;

    public Actionbar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_actionbar, this, true);
        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_actionbar_title);
        tvRight = findViewById(R.id.tv_right);
        tvRighImg = findViewById(R.id.tv_righ_img);
        actionBarBottomLine = findViewById(R.id.v_actionbar_line);
        llLeft = findViewById(R.id.ll_actionbar_left);
        llRight = findViewById(R.id.ll_actionbar_right);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public View getIvClose() {
        return ivClose;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getTvRighImg() {
        return tvRighImg;
    }

    public View getActionBarBottomLine() {
        return actionBarBottomLine;
    }

    /**
     * Limits the centred title so it stays clear of the wider of the left and right groups;
     * runs after layout so the widths are known.
     */
    public void setTitleWidth() {
        post(() -> {
            int side = Math.max(llLeft.getWidth(), llRight.getWidth());
            tvTitle.setMaxWidth(Math.max(0, getWidth() - 2 * side));
        });
    }
}
