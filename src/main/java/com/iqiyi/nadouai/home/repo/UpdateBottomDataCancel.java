/*
 * Singleton cancel handler: whatever Throwable arrives, it only logs a MainRepo warning about the
 * cancelled bottom data request and returns Unit.
 */
package com.iqiyi.nadouai.home.repo;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateBottomDataCancel implements Function1<Throwable, Unit> {

    public static final UpdateBottomDataCancel INSTANCE = new UpdateBottomDataCancel();

    @Override
    public final Unit invoke(Throwable obj) {
        DebugLog.warn("MainRepo", "get updateBottomData net cancel");
        return Unit.INSTANCE;
    }

}
