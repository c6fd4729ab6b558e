/*
 * A Kotlin callback that cancels its held string request each time it is invoked, ignoring the
 * throwable it receives.
 */
package com.iqiyi.video.qykmp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.velreren.net.Request;

public final class CancelRequestOnError implements Function1<Throwable, Unit> {
    public final Request<String> request;

    public CancelRequestOnError(Request<String> request) {
        this.request = request;
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        this.request.cancel();
        return Unit.INSTANCE;
    }
}
