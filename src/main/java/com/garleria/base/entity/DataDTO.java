package com.garleria.base.entity;

/**
 * Payload of a feedback message: the question and the reply.
 */
public class DataDTO {
    public String content;
    public String recontent;

    public String getContent() {
        return content;
    }

    public String getRecontent() {
        return recontent;
    }
}
