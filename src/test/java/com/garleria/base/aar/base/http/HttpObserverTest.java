package com.garleria.base.aar.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.manager.IUserProxy;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.status.StatusViewContainer;
import com.garleria.base.aar.base.status.SwipeStatusViewContainer;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** HttpObserver driving a real StatusViewContainer / SwipeRecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class HttpObserverTest {
    private Context context;
    private final List<String> userCalls = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Utils.init(context);
        UserManager.register((IUserProxy) Proxy.newProxyInstance(IUserProxy.class.getClassLoader(),
                new Class<?>[]{IUserProxy.class}, (proxy, method, args) -> {
                    userCalls.add(method.getName());
                    return null;
                }));
    }

    private static <T> Root<T> root(int code, String msg, T data) {
        Root<T> root = new Root<>(code, msg);
        root.setData(data);
        return root;
    }

    private StatusViewContainer container(StatusViewContainer container) {
        container.setContentView(new View(context));
        return container;
    }

    private static List<String> items(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private static boolean noMoreData(SwipeStatusViewContainer status) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Field field = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        field.setAccessible(true);
        return field.getBoolean(status.refreshLayout);
    }

    @Test
    public void successShowsContentAndHandsOverTheData() {
        StatusViewContainer status = container(new StatusViewContainer(context));
        status.showError();
        List<String> received = new ArrayList<>();
        new HttpObserver<String>(true, () -> status) {
            @Override
            public void onSuccess(Root<String> root) {
                received.add(root.getData());
            }
        }.onNext(root(200, "ok", "payload"));

        assertEquals(View.VISIBLE, status.contentView.getVisibility());
        assertEquals(View.GONE, status.errorView.getVisibility());
        assertEquals(List.of("payload"), received);
        assertTrue(userCalls.isEmpty());
    }

    @Test
    public void codes401And402SignOutAndShowTheError() {
        for (int code : new int[]{401, 402}) {
            userCalls.clear();
            StatusViewContainer status = container(new StatusViewContainer(context));
            new HttpObserver<String>(true, () -> status).onNext(root(code, "token expired", null));

            assertEquals(List.of("loginOut"), userCalls);
            assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, status.errorView.getVisibility());
            assertEquals("token expired", status.tvError.getText().toString());
        }
        userCalls.clear();
        StatusViewContainer status = container(new StatusViewContainer(context));
        new HttpObserver<String>(true, () -> status).onNext(root(500, "", null));
        assertTrue(userCalls.isEmpty());
        assertEquals("加载数据失败，点击刷新一下", status.tvError.getText().toString());
    }

    @Test
    public void failuresPickTheirMessageAndView() {
        SwipeStatusViewContainer swipe = (SwipeStatusViewContainer) container(new SwipeStatusViewContainer(context));
        new HttpObserver<String>(true, () -> swipe).onError(new ConnectException());
        assertEquals(View.VISIBLE, swipe.netErrorView.getVisibility());
        assertEquals(context.getString(R.string.connect_error), swipe.tvError.getText().toString());

        StatusViewContainer plain = container(new StatusViewContainer(context));
        new HttpObserver<String>(true, () -> plain).onError(new JsonParseException("bad json"));
        assertEquals(View.VISIBLE, plain.errorView.getVisibility());
        assertEquals(context.getString(R.string.parse_error), plain.tvError.getText().toString());

        // Not a first load: only the text changes, the content stays.
        StatusViewContainer later = container(new StatusViewContainer(context));
        new HttpObserver<String>(() -> later).onError(new IllegalStateException());
        assertEquals(View.VISIBLE, later.contentView.getVisibility());
        assertEquals(context.getString(R.string.unknown_error), later.tvError.getText().toString());
    }

    @Test
    public void listPagesReplaceThenAppendAndDriveTheListStates() throws Exception {
        SwipeRecyclerView list = new SwipeRecyclerView(context);
        SwipeStatusViewContainer status = (SwipeStatusViewContainer) list.getStatusViewContainer();
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        };
        adapter.setNewInstance(items(100, 103));

        HttpObserver<List<String>> first = new HttpObserver<>(true, 1, list, adapter);
        assertEquals(View.VISIBLE, status.loadingView.getVisibility());
        first.onNext(root(200, "", items(0, 10)));
        assertEquals(items(0, 10), adapter.getData());
        assertEquals(View.VISIBLE, status.contentView.getVisibility());
        assertFalse(noMoreData(status));

        new HttpObserver<List<String>>(false, 2, list, adapter).onNext(root(200, "", items(10, 13)));
        assertEquals(items(0, 13), adapter.getData());
        assertTrue(noMoreData(status));

        new HttpObserver<List<String>>(false, 1, list, adapter).onNext(root(200, "", items(0, 10)));
        assertEquals(items(0, 10), adapter.getData());
        assertFalse(noMoreData(status));

        new HttpObserver<List<String>>(false, 3, list, adapter).onError(new SocketTimeoutException());
        assertEquals(View.VISIBLE, status.contentView.getVisibility());
        new HttpObserver<List<String>>(false, 1, list, adapter).onError(new SocketTimeoutException());
        assertEquals(View.VISIBLE, status.netErrorView.getVisibility());

        new HttpObserver<List<String>>(true, 1, list, adapter).onNext(root(200, "", new ArrayList<>()));
        assertEquals(View.VISIBLE, status.emptyView.getVisibility());
        assertEquals(items(0, 10), adapter.getData());
    }
}
