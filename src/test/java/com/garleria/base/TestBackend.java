package com.garleria.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.manager.IUserProxy;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.http.HttpService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Shared test helper: runs the stand-in backend in this JVM on a free port and points the app's Retrofit at it. */
public final class TestBackend {
    public static final String PASSWORD = "secret1";
    public static int port;

    private TestBackend() {
    }

    /** Starts a fresh backend (new state from data.json) and returns the base URL the app now uses. */
    public static String start() {
        try {
            port = Backend.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Constants.BASE_URL = "http://127.0.0.1:" + port + "/";
        RetrofitManager.getInstance().reCreate();
        return Constants.BASE_URL;
    }

    public static void stop() {
        Backend.stop();
    }

    /** The code the backend last "sent" to an email or phone account. */
    public static String lastCode(String account) {
        return Backend.lastCode(account);
    }

    /** Runs the main looper, letting io-thread requests answer, until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for the given time, for things that should not happen. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static HttpService api() {
        return RetrofitManager.getInstance().create(HttpService.class);
    }

    /** Registers the account by password and signs in through the app's UserProxy. */
    public static void signIn(String account) {
        api().nregister(account, PASSWORD, "").blockingFirst();
        UserManager.get().login(account, PASSWORD, new IUserProxy.LoginListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg) {
            }
        });
        waitFor(() -> UserManager.get().isLogin());
    }
}
