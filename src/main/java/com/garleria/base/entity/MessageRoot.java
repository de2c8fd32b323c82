/*
 * Generic message wrapper. MessageEntity fills data with a VideoEntity for follow items and a
 * DataDTO for feedback, and uses the raw type for sys, so those items have no declared data type.
 * isNew and checked are not transient, so Gson writes them along with the rest.
 */
package com.garleria.base.entity;

/**
 * One message with its payload; isNew and checked are kept locally.
 */
public class MessageRoot<T> {
    public String msg;
    public String notice_time;
    public T data;
    public boolean isNew;
    public boolean checked;

    public String getMsg() {
        return msg;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public T getData() {
        return data;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
