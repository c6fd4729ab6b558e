package com.iqiyi.nadouai.base.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Error callback that ignores the throwable it receives. */
public final class NoOpErrorHandler implements Function1 {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Throwable th = (Throwable) obj;
        return Unit.INSTANCE;
    }
}
