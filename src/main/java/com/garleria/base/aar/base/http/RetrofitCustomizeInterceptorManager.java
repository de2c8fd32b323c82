package com.garleria.base.aar.base.http;

import com.google.gson.GsonBuilder;
import com.garleria.base.aar.base.Constants;

import l.s;
import l.x.a.h_2;

import okhttp3.OkHttpClient;

public class RetrofitCustomizeInterceptorManager {

    public s mRetrofit;

    /**
     * Uses the caller's client builder, so interceptors and timeouts come from the caller rather
     * than from RetrofitManager.
     */
    public RetrofitCustomizeInterceptorManager(OkHttpClient.Builder builder) {
        /*
         * enableComplexMapKeySerialization()直接map的key作为名值,而非object
         * */
        GsonBuilder gsonBuilder = new GsonBuilder()
                //如果不需要序列化null可以省去这个操作
                .serializeNulls()
                .enableComplexMapKeySerialization();

        s.b_2 sb = new s.b_2();
        sb.g(builder.build());
        sb.a(h_2.d());
        // Uses the same Constants.BASE_URL as RetrofitManager, so service paths resolve against
        // the same host.
        sb.c(Constants.BASE_URL);
        mRetrofit = sb.e();
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.b(service);
    }
}
