/*
 * Item of the ListRoot page that HttpService.gonggao_list returns; read through getters only.
 */
package com.garleria.base.entity;

/**
 * An announcement.
 */
public class AttentionsEntity {
    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
