/*
 * Runs inside OkHttp's chain and rebuilds each request with the shared headers and parameters from
 * HttpManager, read fresh on every call. Headers are set directly; parameters take one of three
 * paths chosen by the body: a rebuilt form, a rebuilt multipart body or added query parameters.
 * Instances come only from Builder.
 */
package com.garleria.base.aar.base.http.Interceptor;

import com.garleria.base.aar.base.http.HttpManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Puts HttpManager's headers and parameters on every request, read at call time. Parameters go into
 * form fields, multipart parts or the query, as the request is; a parameter the request already
 * carries is left as it is.
 */
public class HttpCommonInterceptor implements okhttp3.Interceptor {

    private HttpCommonInterceptor() {
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header() replaces any header of the same name already on the request, so a shared header
        // wins over a per-request one.
        for (Map.Entry<String, String> header : HttpManager.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Map<String, String> parameters = HttpManager.getInstance().getParameters();
        RequestBody body = request.body();
        // Form bodies and POSTs with an empty body (contentLength 0) are rebuilt as forms; for
        // example, an empty POST becomes a form post carrying only the shared parameters, while a
        // POST with a non-empty JSON body falls to the last branch and gets them in the query.
        if (body instanceof FormBody || ("POST".equals(request.method()) && body != null && body.contentLength() == 0)) {
            FormBody.Builder form = new FormBody.Builder();
            // Holds the decoded names of existing fields, so a form already sending page=2 keeps
            // it even if a shared page=1 is set.
            Set<String> names = new HashSet<>();
            if (body instanceof FormBody) {
                FormBody old = (FormBody) body;
                for (int i = 0; i < old.size(); i++) {
                    // addEncoded copies the pairs as already encoded, so they are not encoded a
                    // second time.
                    form.addEncoded(old.encodedName(i), old.encodedValue(i));
                    names.add(old.name(i));
                }
            }
            for (Map.Entry<String, String> p : parameters.entrySet()) {
                if (!names.contains(p.getKey())) {
                    form.add(p.getKey(), p.getValue());
                }
            }
            builder.method(request.method(), form.build());
        } else if (body instanceof MultipartBody) {
            MultipartBody old = (MultipartBody) body;
            // Keeping the old boundary and type keeps the rebuilt body in the same multipart form.
            MultipartBody.Builder multipart = new MultipartBody.Builder(old.boundary()).setType(old.type());
            for (MultipartBody.Part part : old.parts()) {
                multipart.addPart(part);
            }
            // Unlike the form and query paths, every shared parameter is added here, even when a
            // part with that name exists.
            for (Map.Entry<String, String> p : parameters.entrySet()) {
                multipart.addFormDataPart(p.getKey(), p.getValue());
            }
            builder.method(request.method(), multipart.build());
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> p : parameters.entrySet()) {
                // The check reads the original URL, which the builder's additions don't change.
                if (request.url().queryParameter(p.getKey()) == null) {
                    url.addQueryParameter(p.getKey(), p.getValue());
                }
            }
            builder.url(url.build());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {

        public HttpCommonInterceptor build() {
            return new HttpCommonInterceptor();
        }
    }
}
