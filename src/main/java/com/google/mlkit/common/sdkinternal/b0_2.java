package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;

/**
 * Pairs a runnable with the executor it is meant to run on.
 */
public final class b0_2 {
    public final Executor a;
    public final Runnable b;

    public b0_2(Runnable runnable, Executor executor) {
        this.a = executor;
        this.b = runnable;
    }
}
