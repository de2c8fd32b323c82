package com.garleria.base.entity;

import java.io.Serializable;

/**
 * A play source of a video: its code and display name.
 */
public class PlayerBean implements Serializable {
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
