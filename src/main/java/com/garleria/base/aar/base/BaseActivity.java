/*
 * Base screen: bindViews registers the activity with ActivityStackManager and installs a
 * SwipeStatusViewContainer whose refresh, load-more and retry events call overridable methods
 * here. It then builds the custom Actionbar, binds ButterKnife, runs initViewsBeforeShow,
 * initViews and loadData in that order, and can register with EventBus. Each lifecycle callback
 * also pushes its ActivityEvent into lifecycleSubject, which backs the RxLifecycle binding
 * methods. Most action bar helpers use the actionBar field directly, so they work only after
 * bindViews has created it.
 */
package com.garleria.base.aar.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.ButterKnife;

import com.garleria.base.R;
import com.garleria.base.aar.base.manager.ActivityStackManager;
import com.garleria.base.aar.base.status.StatusViewContainer;
import com.garleria.base.aar.base.status.SwipeStatusViewContainer;
import com.garleria.base.aar.base.widget.Actionbar;
import com.garleria.base.aar.base.widget.swipe.OnLoadListener;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseActivity extends MultifunctionalActivity implements View.OnClickListener, LifecycleProvider<ActivityEvent> {

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // used from resources on every subclass screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Actionbar actionBar;
    public View.OnClickListener onClickListener;
    /**
     * Holds the latest lifecycle event and replays it to new subscribers; RxLifecycle uses it to
     * decide when bound streams end.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public BaseActivity() {

        // One listener serves all five action bar children. It dispatches by view id to the click
        // hooks below, and clicks from any other id do nothing.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_back) {
                    clickBack(v);
                } else if (id == R.id.iv_close) {
                    clickClose(v);
                } else if (id == R.id.tv_actionbar_title) {
                    clickTitle(v);
                } else if (id == R.id.tv_right) {
                    clickRightText(v);
                } else if (id == R.id.tv_righ_img) {
                    clickRightImg(v);
                }
            }
        };

    }

    /**
     * Close and back both finish the screen by default; subclasses override them to change that,
     * for example to set a result first.
     */
    public void clickClose(View v) {
        finish();
    }

    public void clickBack(View v) {
        finish();
    }

    public void clickTitle(View v) {

    }

    public void clickRightText(View v) {

    }

    public void clickRightImg(View v) {

    }

    public void clickRightImg2(View v) {

    }


    /**
     * Pull-to-refresh reaches here through the status container listener. The default just reloads
     * through loadData, while load-more has no default work.
     */
    public void onRefresh() {
        loadData();
    }

    public void onLoadMore() {

    }

    public void onLogin() {

    }

    public void requestData(boolean isRefresh, int page) {

    }

    /**
     * This and the following container helpers act only when the current status container is a
     * SwipeStatusViewContainer; with any other container they do nothing.
     */
    public void loadComplete() {

        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).loadComplete();
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).finishLoadMoreWithNoMoreData();
        }
    }

    public void resetNoMoreData() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).resetNoMoreData();
        }
    }

    public void setEnableLoadMore(boolean enabled) {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).setEnableLoadMore(enabled);
        }
    }

    public void setEnableRefresh(boolean enabled) {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).setEnableRefresh(enabled);
        }
    }

    /**
     * Called once at the end of bindViews, and again by onRefresh and by the error, empty and temp
     * retry hooks.
     */
    public abstract void loadData();

    public void autoRefresh() {
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) getStatusViewContainer()).autoRefresh();
        }
    }

    public void onErrorClick() {
        loadData();
    }

    public void onEmptyClick() {
        loadData();
    }

    public void onTempClick() {
        loadData();
    }


    /**
     * Binds against getContentView(), so the content view must exist before this runs; bindViews
     * calls it after the action bar is set up.
     */
    public void ButterKnifeInit() {
        //绑定ButterKnife
        ButterKnife.bind(this, getContentView());
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The activity is added here and removed in onDestroy, so the stack holds only screens
        // that have bound their views and are not yet destroyed.
        ActivityStackManager.getInstance().addActivity(this);

        SwipeStatusViewContainer swipeStatusViewContainer = new SwipeStatusViewContainer(this);
        // Forwards each container event to this activity's overridable method, so subclasses
        // override those methods rather than the listener.
        swipeStatusViewContainer.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onRefresh() {
                BaseActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                BaseActivity.this.onLoadMore();
            }

            @Override
            public void onErrorClick() {
                BaseActivity.this.onErrorClick();
            }

            @Override
            public void onEmptyClick() {
                BaseActivity.this.onEmptyClick();
            }

            @Override
            public void onTempClick() {
                BaseActivity.this.onTempClick();
            }
        });
        setStatusContainer(swipeStatusViewContainer);


        //添加自定义的actionbar
        actionBar = new Actionbar(this);
        setActionBar(actionBar);
        setActionBarBackgroundColor(ContextCompat.getColor(this, R.color.bg_view_color));//设置title的背景
        setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.bg_view_color));//状态栏
        setTitleColor(Color.BLACK);//标题颜色
        setRightTextColor(Color.parseColor("#0940EC"));//右侧文字颜色
        showActionBar();

        //左侧(包括返回和关闭)的点击和右侧点击的监听
        actionBar.getIvBack().setOnClickListener(onClickListener);
        actionBar.getIvClose().setOnClickListener(onClickListener);
        actionBar.getTvTitle().setOnClickListener(onClickListener);
        actionBar.getTvRight().setOnClickListener(onClickListener);
        actionBar.getTvRighImg().setOnClickListener(onClickListener);

        //返回按钮
        setBackImageRes(R.drawable.arrow_left_black);


        ButterKnifeInit();//绑定ButterKnife


        //搜索，以及更多的默认隐藏
        actionBar.getTvRighImg().setVisibility(View.GONE);
        // Right-hand text and image start hidden here, before initViews, so subclass calls such as
        // setRightText inside initViews make them visible again.
        actionBar.getTvRight().setVisibility(View.GONE);

        //显示之前
        initViewsBeforeShow();//显示之前

        // The subclass hooks run after the action bar and ButterKnife binding, so they can use
        // both; loadData comes last, once the views are ready.
        initViews();//初始化view相关

        loadData();//加载初始化数据

        //注册事件总线
        if (isRegisterEventBus() && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }


    /**
     * Override to return true to receive EventBus events. onDestroy checks it again before
     * unregistering, so it should return the same value for the screen's whole life.
     */
    public boolean isRegisterEventBus() {
        return false;
    }


    //显示之前
    public void initViewsBeforeShow() {

    }


    public abstract void initViews();


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        // DESTROY is pushed before super.onDestroy so that bound streams end while the activity
        // still exists; unregistering from EventBus happens after super.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        ActivityStackManager.getInstance().removeActivity(this);

        super.onDestroy();
        if (isRegisterEventBus()) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        // Pause and stop push their event before calling super, while create, start and resume
        // push theirs after super. Streams therefore end before teardown and see setup only once
        // it has finished.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);


    }


    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events as read-only, so callers cannot push into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event matching the one current at subscription time, for example
        // PAUSE for a stream subscribed after RESUME, or DESTROY for one subscribed after CREATE.
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * 不让App受大字体影响发生变化
     */
    @Override
    public Resources getResources() {
        // When the system font scale is anything but 1, such as 1.3, the whole configuration is
        // replaced by a default one and applied to these resources, so text is laid out at scale
        // 1. This check runs on every getResources call.
        Resources res = super.getResources();
        // 避免 App 受到大字体的影响
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets the font scale before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1) {
            this.getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    //获取actionBar
    public Actionbar getActionBarView() {
        return actionBar;
    }

    //隐藏actionBar下面的线
    public void hideActionBarBottomLine() {
        // These helpers dereference actionBar without a null check, so they must run after
        // bindViews has created it.
        actionBar.getActionBarBottomLine().setVisibility(View.GONE);
    }

    //显示actionBar下面的线
    public void showActionBarBottomLine() {
        actionBar.getActionBarBottomLine().setVisibility(View.VISIBLE);
    }

    //隐藏后退按钮
    public void hideBackBtn() {
        actionBar.getIvBack().setVisibility(View.GONE);
    }

    //设置关闭按钮
    public void hideOrShowCloseImg(boolean ifShow) {
        if (ifShow) {
            actionBar.getIvClose().setVisibility(View.VISIBLE);
        } else {
            actionBar.getIvClose().setVisibility(View.GONE);
        }
    }

    //设置右侧文字的颜色
    public void setRightTextColor(int color) {
        actionBar.getTvRight().setTextColor(color);
    }

    //设置右侧文字
    public void setRightText(String text) {
        actionBar.getTvRight().setVisibility(View.VISIBLE);
        actionBar.getTvRight().setText(text);
    }

    //隐藏右侧文字
    public void hideRightText() {
        actionBar.getTvRight().setVisibility(View.GONE);
    }

    //隐藏右侧图片
    public void hideRightImg() {
        actionBar.getTvRighImg().setVisibility(View.GONE);
    }


    //设置右侧图片
    public void setRightImageRes(int image) {
        // Shows the image view first, so setting a resource always makes it visible.
        showRightImg();
        actionBar.getTvRighImg().setImageResource(image);
    }

    //显示右侧图片
    public void showRightImg() {
        actionBar.getTvRighImg().setVisibility(View.VISIBLE);
    }

    //显示右侧文字
    public void showRightText() {
        actionBar.getTvRight().setVisibility(View.VISIBLE);
    }

    public void setBackImageRes(int res) {
        actionBar.getIvBack().setImageResource(res);
    }


    /**
     * Sets the text, then asks the action bar to resize the title so its width follows the new
     * text; the int overload does the same with a string resource.
     */
    public void setTitle(String title) {
        //设置标题
        actionBar.getTvTitle().setText(title);
        //设置标题的宽度
        actionBar.setTitleWidth();
    }


    @Override
    public void setTitle(int title) {
        //设置标题
        actionBar.getTvTitle().setText(title);
        //设置标题的宽度
        actionBar.setTitleWidth();
    }

    //设置标题的颜色
    @Override
    public void setTitleColor(@ColorInt int color) {
        // Unlike the other helpers, this one checks for a null action bar, so calling it before
        // bindViews does nothing.
        if (actionBar != null) {
            TextView mTitle = actionBar.findViewById(R.id.tv_actionbar_title);
            mTitle.setTextColor(color);
        }
    }

    //设置标题的样式
    public void setTextAppearance(int resId) {
        // On API levels below 23 the call is skipped and the title keeps its current style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TextViewCompat.setTextAppearance(actionBar.getTvTitle(), resId);
        }

    }


    @Override
    public void setStatusContainer(StatusViewContainer statusViewContainer) {
        // When both the old and the new containers are swipe containers, the new one takes over
        // the old one's OnLoadListener. Replacing a container therefore keeps refresh, load-more
        // and retry wired to this activity.
        if (getStatusViewContainer() instanceof SwipeStatusViewContainer && statusViewContainer instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) statusViewContainer).setOnLoadListener(((SwipeStatusViewContainer) getStatusViewContainer()).getOnLoadListener());
        }

        super.setStatusContainer(statusViewContainer);
    }


    //启动Activity--无参数
    public void startNext(Class cla) {
        startNext(null, cla);
    }

    //启动Activity--带参数
    public void startNext(Bundle bd, Class cla) {
        Intent i = new Intent(this, cla);
        // A null bundle starts the activity with no extras; the Class-only overloads pass null.
        if (null != bd) {
            i.putExtras(bd);
        }
        startActivity(i);
    }

    //启动Activity--带参数
    public void startNext(Bundle bd, Class cla, int code) {


        Intent i = new Intent(this, cla);
        if (null != bd) {
            i.putExtras(bd);
        }
        // The request code comes back in onActivityResult together with the result the started
        // screen sets.
        startActivityForResult(i, code);

    }

    public void startNext(Class cla, int code) {
        startNext(null, cla, code);

    }




}
