package com.garleria.base.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garleria.base.R;

/**
 * The small player window: a surface for the player and a close button (iv_close).
 */
public class FloatPlayView extends FloatView {

    public SurfaceView surfaceView;

    public FloatPlayView(Context context) {
        super(context);
        inflate(context, R.layout.layout_float_play, this);
        surfaceView = findViewById(R.id.sv_float);
    }

    public void setAddCallback(SurfaceHolder.Callback callback) {
        surfaceView.getHolder().addCallback(callback);
    }
}
