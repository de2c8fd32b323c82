package com.garleria.base.entity;

import java.util.List;

/**
 * One page of a list and the total count.
 */
public class ListRoot<T> {
    public List<T> list;
    public int count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
