/*
 * WindowViewManager is a singleton that shows a floating video window above other apps. The public
 * showSmallWindow checks the overlay permission and, if it is missing, opens the settings screen
 * to request it. Otherwise the private showSmallWindow builds the window's layout, creates a
 * FloatPlayView, connects its surface to PlayManager and adds it to the WindowManager.
 * closeSmallWindow removes the view and can also clear PlayManager. isShow records whether a
 * window is currently added.
 */
package com.garleria.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.play.PlayManager;
import com.garleria.base.widget.FloatPlayView;
import com.garleria.base.widget.FloatView;

public class WindowViewManager {
    /**
     * True from the moment a window is added until closeSmallWindow runs.
     */
    public boolean isShow = false;

    public static class INSTANCE {
        public static WindowViewManager WINDOW_VIEW_MANAGER = new WindowViewManager();
    }

    public static WindowViewManager getInstance() {
        return INSTANCE.WINDOW_VIEW_MANAGER;
    }


    /**
     * These fields are set only by showSmallWindow. closeSmallWindow uses them, so it expects a
     * window to have been shown first.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams wmParams;
    public FloatPlayView floatPlayView;

    private void showSmallWindow(Runnable onClick) {
        windowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = Utils.getContext().getResources().getDisplayMetrics();
        int mScreenWidth = displayMetrics.widthPixels;
        int mScreenHeight = displayMetrics.heightPixels;
        wmParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY only exists from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = PixelFormat.RGBA_8888;


        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath. FLAG_NOT_TOUCH_MODAL lets
        // touches outside the small window reach the windows behind it.
        wmParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;  // 调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值
        wmParams.x = mScreenWidth - 150;
        // On a 1080x1920 screen this places the top-left corner at x=930, y=960, near the right
        // edge and halfway down. The size is 180 by 120 dp, converted to pixels.
        wmParams.y = mScreenHeight / 2;
        // 设置悬浮窗口长宽数据
        wmParams.width = DisplayUtil.dip2px(Utils.getContext(), 180);
        wmParams.height = DisplayUtil.dip2px(Utils.getContext(), 120);
        floatPlayView = new FloatPlayView(Utils.getContext());
        // The close button removes the window and clears PlayManager's data.
        floatPlayView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSmallWindow(true);
            }
        });
        // PlayManager is given the window's surface when it is created, is told when it changes,
        // and receives null when it is destroyed.
        floatPlayView.setAddCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                PlayManager.getInstance().setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                PlayManager.getInstance().surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                PlayManager.getInstance().setSurface(null);
            }
        });
        windowManager.addView(floatPlayView, wmParams);
        floatPlayView.setOnClickViewListener(new FloatView.OnClickViewListener() {
            @Override
            public void onClickViewListener() {
                // Tapping the window body runs the caller's action, if one was given. The window
                // then closes but keeps PlayManager's data.
                if (onClick != null) {
                    onClick.run();
                }
                closeSmallWindow(false);
            }
        });
        isShow = true;
    }

    /**
     * isCleanData chooses whether PlayManager is cleared. The view is set to null afterwards, so
     * getSmallWindowView returns null until the next show.
     */
    public void closeSmallWindow(boolean isCleanData) {
        isShow = false;
        windowManager.removeView(floatPlayView);
        if (isCleanData) {
            PlayManager.getInstance().clear();
        }
        floatPlayView = null;
    }


    public View getSmallWindowView() {
        return floatPlayView;
    }

    public boolean showSmallWindow(Activity startActivity, Runnable onClick) {
        // From Android M on, drawing over other apps needs the user's explicit permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(Utils.getContext())) {
                Intent intent
                        = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                        , Uri.parse("package:" + startActivity.getPackageName()));
                // Request code 10 marks the result delivered to the starting activity. No window
                // is shown, so the caller has to call again once permission is granted.
                startActivity.startActivityForResult(intent, 10);
                return false;
            }
        }
        showSmallWindow(onClick);

        // true means the window was added.
        return true;
    }

    public boolean isShow() {
        return isShow;
    }

}
