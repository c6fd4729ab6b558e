package com.iqiyi.nadouai.base.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Error callback that ignores the throwable it receives. */
public final class NoOpErrorHandler implements Function1<Throwable, Unit> {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    @Override
    public final Unit invoke(Throwable th) {
        return Unit.INSTANCE;
    }
}
