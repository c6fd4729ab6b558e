/*
 * Base with counter b, flag c and an n_2 in field a. Method a needs b above zero, or it throws
 * IllegalStateException. When the token's a.c() reports true, it returns a new task after calling
 * that task's g(). Otherwise it wraps the executor and callable together with the token and a
 * completion source, passes them to this.a.a, and returns that source's task.
 */
package com.google.mlkit.common.sdkinternal;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class k_2 {
    public final AtomicBoolean c = new AtomicBoolean(false);
    public final AtomicInteger b = new AtomicInteger(0);
    @NonNull
    public final n_2 a = new n_2();

    @NonNull
    public final g6.r_2 a(@NonNull Executor executor, @NonNull Callable callable, @NonNull g6.g_2 cancellationToken) {
        if (!(this.b.get() > 0)) {
            throw new IllegalStateException();
        }
        if (cancellationToken.a.c()) {
            g6.r_2 task = new g6.r_2();
            task.g();
            return task;
        }
        bn.d_2 tokenSource = new bn.d_2();
        g6.e_2 completionSource = new g6.e_2((g6.g_2) tokenSource.a);
        w exceptionReportingExecutor = new w(executor, cancellationToken, tokenSource, completionSource);
        x_2 initializingCallableTask = new x_2(this, cancellationToken, tokenSource, callable, completionSource);
        this.a.a(initializingCallableTask, exceptionReportingExecutor);
        return completionSource.a;
    }
}
