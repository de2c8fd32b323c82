/*
 * Handles each Root-wrapped response and each request failure in one place, updating a status view
 * container, an optional SwipeRecyclerView and an optional adapter. onNext splits on isSuccess:
 * success goes to onSuccess, which finds a list and fills or appends to the adapter by page;
 * server failures and thrown errors both end in onError(int, String). The constructor chosen
 * decides which views are touched, since every view call is null-checked. Subclasses change
 * behaviour by overriding getList, onSuccess, onError, isShowToast or logout.
 */
package com.garleria.base.aar.base.http;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParseException;
import com.garleria.base.R;
import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.status.IStatusViewContainer;
import com.garleria.base.aar.base.status.StatusViewContainer;
import com.garleria.base.aar.base.status.SwipeStatusViewContainer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

import retrofit2.HttpException;

import org.json.JSONException;

/**
 * 封装Http处理的基础类
 * 将异常统一集中处理
 * 集成RecyclerView如果需要操作List，子类传入childBaseQuickAdapter，重载getList方法即可自动实现刷新
 * @param <T> 泛型T为Root<T>.getData()的类型
 */

public class HttpObserver<T> implements Observer<Root<T>> {

    /**
     * onException maps these reasons to string resources; onError(Throwable) never picks
     * ERROR_PWD, so that reason is reached only through a direct onException call.
     */
    public enum ExceptionReason {
        PARSE_ERROR,    //解析错误
        BAD_NETWORK,    //网络错误
        CONNECT_ERROR,  //连接错误
        CONNECT_TIMEOUT,//连接超时
        UNKNOWN_ERROR,
        ERROR_PWD
    }
    public static final int ERROR_BUSINESS = 2;
    public String TAG = "HttpObserver";
    /**
     * 集成RecyclerView的Adapter
     */
    public BaseQuickAdapter childBaseQuickAdapter;
    /**
     * 是否是首次加载
     */
    public boolean isFirst = false;


    /**
     * 页码
     */
    public int page = 0;

    /**
     * 是否是 swipeRecyclerView
     */
    public boolean isList = false;

    /**
     * 通知控制器
     */
    public StatusViewContainer statusController;

    /**
     * Description: 是否是主线程
     */
    public boolean isMainThread() {
        // Compares this thread's Looper with the main Looper, so it is true only on the Android
        // main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public HttpObserver(IStatusViewContainer iStatusController) {
        // The container comes from the given provider, so a null provider throws here.
        this.statusController = iStatusController.getStatusViewContainer();
    }

    public HttpObserver() {
    }

    public HttpObserver(boolean isFirst, IStatusViewContainer iStatusController) {
        this.isFirst = isFirst;
        this.statusController = iStatusController.getStatusViewContainer();
    }

    public SwipeRecyclerView swipeRecyclerView;

    /**
     * List mode: a first load shows the loading state at once, and the list's own status container
     * is used, so onNext and onError update the same view. setAdapterData and the empty-result
     * branch of onSuccess treat page 1 as the first page.
     */
    public HttpObserver(boolean isFirst, int page, SwipeRecyclerView swipeRecyclerView, BaseQuickAdapter adapter) {
        isList = true;
        this.swipeRecyclerView = swipeRecyclerView;
        if (isFirst && swipeRecyclerView != null) {
            this.swipeRecyclerView.showLoading();
        }
        this.isFirst = isFirst;
        this.childBaseQuickAdapter = adapter;
        this.page = page;
        if (swipeRecyclerView != null) {
            this.statusController = swipeRecyclerView.getStatusViewContainer();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public boolean isShowToast() {
        return true;
    }

    /**
     * 目前所有接口处理方式都是一样的
     *
     * @param result 成功返回的数据
     */
    @Override
    public void onNext(Root<T> result) {
        // A response passes when its success flag is set or its code is 200.
        if (result.isSuccess()) {
            if (statusController != null) {
                statusController.showContent();
            }
            // Any exception thrown by onSuccess, including one from an override, becomes an error
            // with code -100. On a first load this shows the network error view only when the
            // container is a SwipeStatusViewContainer.
            try {
                onSuccess(result);
            } catch (Exception e) {
                Log.e(TAG, "11111");
                onError(-100, "服务器正忙，点击重试");
                e.printStackTrace();
            }
        } else {
            // Codes 401 and 402 log the user out and then still fall through to onError with the
            // server's message.
            if (result.getCode() == 401 || result.getCode() == 402) {//登入过期
                if (isShowToast()) {
                    ToastUtils.show("登录过期");
                }
                logout();
            }
            Log.e(TAG, "2222444======" + "code=" + result.getCode() + "msg=" + result.getMsg());
            onError(result.getCode(), result.getMsg());
        }
    }

    public void logout() {
        UserManager.get().loginOut();
    }

    /**
     * 获取List类型
     *
     * @param o 要操作的Root数据
     * @return
     * @throws Exception
     */
    public List getList(Root<T> o) throws Exception {
        return null;
    }

    /**
     * The list comes from getList, or from data when data is itself a List. With items, load-more
     * ends when fewer than Constants.PAGE_COUNT arrived and is reset otherwise. With no items,
     * page 1 shows the empty view, and later pages only end load-more.
     */
    public void onSuccess(Root<T> o) throws Exception {
        if (statusController != null) {
            if (statusController instanceof SwipeStatusViewContainer) {
                ((SwipeStatusViewContainer) statusController).loadComplete();
            }
        }
        List list = null;
        try {
            // A getList override that throws is only logged, and the data fallback below still
            // applies.
            list = getList(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null && o.getData() instanceof List) {
            list = (List) o.getData();
        }
        if (list != null && list.size() > 0) {
            if (swipeRecyclerView != null) {
                // 不足一页时视为没有更多数据
                if (list.size() < Constants.PAGE_COUNT) {
                    swipeRecyclerView.finishLoadMoreWithNoMoreData();
                } else {
                    swipeRecyclerView.resetNoMoreData();
                }
            }
            setAdapterData(list);
            changeViewStatus(list);
        } else {
            // Page 0 is not treated as a first page here, so an empty result with page 0 shows no
            // empty view and only ends load-more.
            if (page == 1) {
                if (swipeRecyclerView != null) {
                    swipeRecyclerView.showEmpty();
                }

                if (this.statusController != null) {
                    this.statusController.showEmpty();
                }
            } else {
                if (swipeRecyclerView != null)
                    swipeRecyclerView.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 自动处理Adapter的setData或addData
     *
     * @param list
     */
    private void setAdapterData(List list) {
        if (childBaseQuickAdapter == null) return;
        // Page 1 replaces the adapter's contents; any other page, including 0, appends.
        if (page == 1) {
            childBaseQuickAdapter.setNewInstance(list);
        } else {
            childBaseQuickAdapter.addData(list);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        e.getMessage();
        // Connection and timeout failures keep -100, which onError(int, String) treats as a
        // network error. HTTP, parse and other failures use 500 and get the generic error view.
        int errorCode = -100;
        String errorMsg;
        if (e instanceof HttpException) {
            errorMsg = onException(ExceptionReason.BAD_NETWORK);
            errorCode = 500;
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            errorMsg = onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            errorMsg = onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            errorMsg = onException(ExceptionReason.PARSE_ERROR);
            errorCode = 500;
        } else {
            errorMsg = onException(ExceptionReason.UNKNOWN_ERROR);
            errorCode = 500;
        }
        onError(errorCode, errorMsg);
    }

    /**
     * Looks up the message through the context from Utils.getContext; reasons not matched below
     * use unknown_error.
     */
    public String onException(ExceptionReason reason) {
        int resId = R.string.unknown_error;
        switch (reason) {
            case PARSE_ERROR:
                resId = R.string.parse_error;
                break;
            case BAD_NETWORK:
                resId = R.string.bad_network;
                break;
            case CONNECT_ERROR:
                resId = R.string.connect_error;
                break;
            case CONNECT_TIMEOUT:
                resId = R.string.connect_timeout;
                break;
            case ERROR_PWD:
                resId = R.string.error_pwd;
                break;
            default:
                break;
        }
        return Utils.getContext().getResources().getString(resId);
    }

    /**
     * Ends any refresh or load-more in progress and sets the error text whenever a container
     * exists. It switches to an error view only on a first load or on page 1, so a failed later
     * page leaves the loaded items visible.
     */
    public void onError(int errorCode, String msg) {
        Log.e(TAG, "onError() msg=" + msg + " code=" + errorCode);
        // A null or empty message falls back to a default retry prompt.
        String tips = TextUtils.isEmpty(msg) ? "加载数据失败，点击刷新一下" : msg;
        if (swipeRecyclerView != null) {
            swipeRecyclerView.loadComplete();
        }
        if (statusController != null) {
            statusController.setErrorText(tips);
            if (statusController instanceof SwipeStatusViewContainer) {
                ((SwipeStatusViewContainer) statusController).loadComplete();
            }
        }
        // When the code is -100 and the container is not a SwipeStatusViewContainer, no error view
        // is shown at all.
        if (isFirst || page == 1) {
            // -100 表示网络不可用
            if (errorCode == -100) {
                if (statusController instanceof SwipeStatusViewContainer) {
                    ((SwipeStatusViewContainer) statusController).showNetWorkError();
                }
            } else if (statusController != null) {
                statusController.showError();
            }
        }
    }


    /**
     * 请求完成
     * 如果想继续处理，重载这个方法
     */
    @Override
    public void onComplete() {
    }


    /**
     * An empty list shows the empty view for page 0 or 1, and the container path also needs
     * isFirst; every other case shows the content.
     */
    private void changeViewStatus(List list) {
        if (swipeRecyclerView != null) {
            if ((page == 1 || page == 0) && list.size() == 0) {
                swipeRecyclerView.showEmpty();
            } else {
                swipeRecyclerView.showContent();
            }
        } else if (statusController != null) {
            if ((page == 1 || page == 0) && list.size() == 0 && isFirst) {
                statusController.showEmpty();
            } else {
                statusController.showContent();
            }
        }
    }
}
