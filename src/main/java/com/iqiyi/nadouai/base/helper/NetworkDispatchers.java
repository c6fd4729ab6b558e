/*
 * Holds two process-wide cached thread pools, one for network work and one for IO work, each built
 * on first use through Kotlin's synchronized lazy. The network pool can also be used as a
 * coroutine dispatcher. A cached pool reuses idle threads and otherwise starts new ones without a
 * fixed limit.
 */
package com.iqiyi.nadouai.base.helper;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NetworkDispatchers {
    @NotNull
    public static final Lazy<ExecutorService> networkExecutor = LazyKt.lazy(() -> Executors.newCachedThreadPool(new NetworkThreadFactory()));

    @NotNull
    public static final Lazy<ExecutorService> ioExecutor = LazyKt.lazy(() -> Executors.newCachedThreadPool(new IoThreadFactory()));

    /**
     * Each call wraps the same shared network pool in a new dispatcher, and closing that
     * dispatcher shuts down the shared pool.
     */
    @NotNull
    public static ExecutorCoroutineDispatcher networkDispatcher() {
        return ExecutorsKt.from(networkExecutor.getValue());
    }

}
