package com.garleria.base.aar.base.http.Interceptor;

import com.garleria.base.Constans;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Signs each request: app_id and timestamp (seconds) join the query and form parameters, which are
 * sorted by name and joined as k=v&amp;... followed by &amp;key=APP_SECRET; the MD5 of that string
 * (lower-case hex) is sent as sign. The three go where the request's parameters are (form fields
 * of a form body, else the query). Multipart parts are not signed.
 */
public class SignInterceptor implements okhttp3.Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> signed = new TreeMap<>();
        HttpUrl url = request.url();
        for (int i = 0; i < url.querySize(); i++) {
            signed.put(url.queryParameterName(i), url.queryParameterValue(i));
        }
        FormBody form = request.body() instanceof FormBody ? (FormBody) request.body() : null;
        if (form != null) {
            for (int i = 0; i < form.size(); i++) {
                signed.put(form.name(i), form.value(i));
            }
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        signed.put("app_id", Constans.APP_ID);
        signed.put("timestamp", timestamp);
        String sign = sign(signed);

        Request.Builder builder = request.newBuilder();
        if (form != null) {
            FormBody.Builder newForm = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                newForm.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            newForm.add("app_id", Constans.APP_ID).add("timestamp", timestamp).add("sign", sign);
            builder.method(request.method(), newForm.build());
        } else {
            builder.url(url.newBuilder().addQueryParameter("app_id", Constans.APP_ID)
                    .addQueryParameter("timestamp", timestamp).addQueryParameter("sign", sign).build());
        }
        return chain.proceed(builder.build());
    }

    private static String sign(Map<String, String> sortedParameters) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> p : sortedParameters.entrySet()) {
            text.append(p.getKey()).append('=').append(p.getValue() == null ? "" : p.getValue()).append('&');
        }
        text.append("key=").append(Constans.APP_SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
