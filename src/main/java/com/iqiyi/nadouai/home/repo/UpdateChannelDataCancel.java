/*
 * Singleton cancel handler that discards its Throwable argument, writes one MainRepo warning about
 * the cancelled channel data request and returns Unit.
 */
package com.iqiyi.nadouai.home.repo;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateChannelDataCancel implements Function1<Throwable, Unit> {

    public static final UpdateChannelDataCancel INSTANCE = new UpdateChannelDataCancel();

    @Override
    public final Unit invoke(Throwable obj) {
        DebugLog.warn("MainRepo", "get updateChannelData net cancel");
        return Unit.INSTANCE;
    }

}
