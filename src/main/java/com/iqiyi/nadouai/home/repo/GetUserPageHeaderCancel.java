/*
 * Shared singleton callback that ignores the Throwable it receives, logs a cancellation warning
 * under the MainRepo tag and returns Unit.
 */
package com.iqiyi.nadouai.home.repo;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GetUserPageHeaderCancel implements Function1<Throwable, Unit> {

    public static final GetUserPageHeaderCancel INSTANCE = new GetUserPageHeaderCancel();

    @Override
    public final Unit invoke(Throwable obj) {
        DebugLog.warn("MainRepo", "get getUserPageHeaderInfo net cancel");
        return Unit.INSTANCE;
    }

}
