package com.garleria.base.entity;

/**
 * A released app version: its version code (numeric text), download URL and notes.
 */
public class VersionEntity {
    public String code;
    public String url;
    public String content;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
