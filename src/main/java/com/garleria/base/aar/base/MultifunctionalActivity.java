/*
 * Builds each screen's view tree in code: a vertical LinearLayout holding a status-bar spacer as
 * tall as DisplayUtil.getBarHeight, an action-bar frame sized to its content and a content frame
 * that takes the rest. The window lays out under a transparent status bar, so the spacer is what
 * keeps the content clear of it. The subclass layout from getResId is inflated into the content
 * frame before bindViews runs, so subclasses can look up views there and may call
 * setStatusContainer at that point. showContent and showError forward to the status container, so
 * setStatusContainer has to have run before either is called.
 */
package com.garleria.base.aar.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garleria.base.aar.base.status.IStatusViewContainer;
import com.garleria.base.aar.base.status.StatusViewContainer;
import com.garleria.base.aar.base.utils.DisplayUtil;

/**
 * Screen scaffold drawn under a transparent system bar: a status-bar slot, an action-bar slot and
 * the getResId() layout, which setStatusContainer moves into a status container, then bindViews. Hiding the action bar also
 * hides the status-bar slot; showStatusBar brings that slot back on its own.
 */
public abstract class MultifunctionalActivity extends AppCompatActivity implements IStatusViewContainer {

    /**
     * The spacer standing in for the system status bar; because the real bar is transparent, this
     * view's background color is what shows behind the icons.
     */
    public View statusBarView;
    public FrameLayout actionBarContainer;
    public FrameLayout contentContainer;
    public View contentView;
    public StatusViewContainer statusViewContainer;

    public abstract int getResId();

    public abstract void bindViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect;
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the root draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists from API 23 (M) and turns the icons dark for a light
        // spacer; older versions keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusBarView = new View(this);
        root.addView(statusBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getBarHeight(this)));
        actionBarContainer = new FrameLayout(this);
        root.addView(actionBarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(this);
        // Height 0 with weight 1 gives the content frame all the height left after the spacer and
        // the action-bar frame.
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Passing the content frame as parent with attachToRoot false makes the layout's root keep
        // its own layout params; it is then added explicitly on the next line.
        contentView = getLayoutInflater().inflate(getResId(), contentContainer, false);
        contentContainer.addView(contentView);
        setContentView(root);

        // bindViews runs after setContentView, so view lookups and setStatusContainer work inside
        // it.
        bindViews(savedInstanceState);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public StatusViewContainer getStatusViewContainer() {
        return statusViewContainer;
    }

    /**
     * Moves the content view into the new container, which takes the old one's place.
     */
    public void setStatusContainer(StatusViewContainer statusContainer) {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        contentContainer.removeView(statusViewContainer);
        // The content view was detached from its parent above; setContentView adds it as a child,
        // and Android rejects adding a view that still has a parent.
        statusContainer.setContentView(contentView);
        statusViewContainer = statusContainer;
        contentContainer.addView(statusContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setActionBar(View actionBar) {
        // Clearing first makes a second call replace the action bar instead of stacking a second
        // one below it.
        actionBarContainer.removeAllViews();
        actionBarContainer.addView(actionBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showActionBar() {
        actionBarContainer.setVisibility(View.VISIBLE);
        statusBarView.setVisibility(View.VISIBLE);
    }

    /**
     * The spacer collapses along with the action bar, so the content moves up under the
     * transparent status bar; call showStatusBar afterwards to keep it clear.
     */
    public void hideActionBar() {
        actionBarContainer.setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);
    }

    public void showStatusBar() {
        statusBarView.setVisibility(View.VISIBLE);
    }

    public void hideStatusBar() {
        statusBarView.setVisibility(View.GONE);
    }

    /**
     * Back to the system's light status-bar icons, for dark status-bar backgrounds.
     */
    public void restoreStatusBarMode() {
        // Only the light flag is cleared, so the layout flags set in onCreate stay in force.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setActionBarBackgroundColor(@ColorInt int color) {
        actionBarContainer.setBackgroundColor(color);
    }

    public void setStatusBarBackgroundColor(@ColorInt int color) {
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Forwards to the status container set by setStatusContainer; the same holds for showError
     * below.
     */
    public void showContent() {
        statusViewContainer.showContent();
    }

    public void showError() {
        statusViewContainer.showError();
    }
}
