package com.garleria.base.aar.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garleria.base.Constans;
import com.garleria.base.aar.base.http.Interceptor.ContentTypeInterceptor;
import com.garleria.base.aar.base.http.Interceptor.HttpCommonInterceptor;
import com.garleria.base.aar.base.http.Interceptor.SignInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpManager's headers and parameters reach the server through the interceptors, signed. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerInterceptorsTest {

    private HttpServer server;
    private OkHttpClient client;
    private String base;
    private volatile String token;
    private volatile Map<String, String> params;
    private volatile String repeated;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            token = exchange.getRequestHeaders().getFirst("token");
            params = new TreeMap<>();
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpCommonInterceptor.Builder().build())
                .addInterceptor(new ContentTypeInterceptor())
                .addInterceptor(new SignInterceptor())
                .build();
        HttpManager.getInstance().addHeader("token", "tk1");
        HttpManager.getInstance().addParameter("token", "tk1");
        HttpManager.getInstance().addParameter("user_id", "7");
    }

    @After
    public void tearDown() {
        HttpManager.getInstance().removeHeader("token");
        HttpManager.getInstance().removeParameter("token");
        HttpManager.getInstance().removeParameter("user_id");
        server.stop(0);
    }

    @Test
    public void getAndFormPostCarryCommonHeadersAndSignedParameters() throws Exception {
        send(new Request.Builder().url(base + "/list?page=2&user_id=9").build());
        assertEquals("tk1", token);
        assertEquals("tk1", params.get("token"));
        assertEquals("9", params.get("user_id"));
        assertEquals("2", params.get("page"));
        assertSigned();

        send(new Request.Builder().url(base + "/comment").post(new FormBody.Builder().add("content", "好看").build()).build());
        assertEquals("tk1", token);
        assertEquals("tk1", params.get("token"));
        assertEquals("7", params.get("user_id"));
        assertEquals("好看", params.get("content"));
        assertSigned();
    }

    @Test
    public void removedHeaderAndParametersAreNoLongerSent() throws Exception {
        HttpManager.getInstance().removeHeader("token");
        HttpManager.getInstance().removeParameter("token");
        HttpManager.getInstance().removeParameter("user_id");
        send(new Request.Builder().url(base + "/isvip").post(okhttp3.RequestBody.create(null, new byte[0])).build());
        assertNull(token);
        assertFalse(params.containsKey("token"));
        assertFalse(params.containsKey("user_id"));
        assertSigned();
    }

    private void send(Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    private void assertSigned() throws Exception {
        assertNull("sent twice", repeated);
        assertEquals(Constans.APP_ID, params.get("app_id"));
        Map<String, String> signed = new TreeMap<>(params);
        String sign = signed.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> p : signed.entrySet()) {
            text.append(p.getKey()).append('=').append(p.getValue()).append('&');
        }
        text.append("key=").append(Constans.APP_SECRET);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            if (params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8)) != null) {
                repeated = kv[0];
            }
        }
    }
}
