/*
 * One process-wide instance holds the headers and parameters added to requests; each method is
 * synchronized on it, so network threads and the UI can read and change them at once.
 * LinkedHashMap keeps insertion order, so items reach a request in the order they were first set;
 * putting an existing key replaces the value but keeps its position.
 */
package com.garleria.base.aar.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common headers and parameters that HttpCommonInterceptor puts on every request.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> parameters = new LinkedHashMap<>();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public synchronized void removeHeader(String key) {
        headers.remove(key);
    }

    public synchronized void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    public synchronized void removeParameter(String key) {
        parameters.remove(key);
    }

    /**
     * Returns a copy, so an interceptor iterates a snapshot that later add or remove calls cannot
     * change mid-request.
     */
    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }

    public synchronized Map<String, String> getParameters() {
        return new LinkedHashMap<>(parameters);
    }
}
