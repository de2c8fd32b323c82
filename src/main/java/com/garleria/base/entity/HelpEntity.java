package com.garleria.base.entity;

/**
 * A help entry: a question and its answer.
 */
public class HelpEntity {
    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
