package com.garleria.base;

import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.http.RetrofitManager;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.Backend;

/** Shared test helper: runs the stand-in backend in this JVM on a free port and points the app's Retrofit at it. */
public final class TestBackend {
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
}
