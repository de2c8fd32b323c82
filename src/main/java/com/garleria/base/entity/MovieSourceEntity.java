package com.garleria.base.entity;

import java.util.List;

/**
 * One clarity of an episode: its name, URL and request headers ("Name: value" lines).
 */
public class MovieSourceEntity {
    public String name;
    public String url;
    public List<String> header;
    public Headers headers;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getHeader() {
        return header;
    }

    public Headers getHeaders() {
        return headers;
    }

    public static class Headers {
        public String referer;

        public String getReferer() {
            return referer;
        }
    }
}
