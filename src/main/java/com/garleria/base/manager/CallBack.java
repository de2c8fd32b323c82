package com.garleria.base.manager;

/**
 * A one-value callback.
 */
public interface CallBack<T> {
    void onCallBack(T t);
}
