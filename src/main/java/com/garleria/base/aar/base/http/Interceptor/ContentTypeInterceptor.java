package com.garleria.base.aar.base.http.Interceptor;

import java.io.IOException;

import okhttp3.Request;

/**
 * Gives a request body that declares no media type (an empty POST) the form Content-Type, and asks
 * for JSON back.
 */
public class ContentTypeInterceptor implements okhttp3.Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().header("Accept", "application/json");
        if (request.body() != null && request.body().contentType() == null) {
            builder.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        return chain.proceed(builder.build());
    }
}
