package com.garleria.base.aar.screening.listener;

import androidx.annotation.Nullable;

import org.jupnp.model.action.ActionInvocation;

/**
 * Outcome of one command sent to a renderer; the invocation is null when no UPnP action object exists.
 */
public interface DLNAControlCallback {

    void onSuccess(@Nullable ActionInvocation invocation);

    void onFailure(@Nullable ActionInvocation invocation, int errorCode, @Nullable String errorMsg);

    void onReceived(@Nullable ActionInvocation invocation, @Nullable Object... extra);
}
