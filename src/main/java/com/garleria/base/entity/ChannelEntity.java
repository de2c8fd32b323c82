/*
 * Serializable channel whose type_id is the value that getMoviesList's type_id overload filters
 * on.
 */
package com.garleria.base.entity;

import java.io.Serializable;

/**
 * A video channel (category).
 */
public class ChannelEntity implements Serializable {
    public int type_id;
    public String type_name;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
