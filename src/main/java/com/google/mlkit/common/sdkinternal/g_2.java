/*
 * Lazily created singleton tied to a HandlerThread named MLHandler at priority 9. It is created
 * under lock b on the first call to a and reused afterwards. Static b submits a callable to
 * zzh.INSTANCE, which c also returns, and hands back the task of a fresh completion source.
 */
package com.google.mlkit.common.sdkinternal;

import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class g_2 {
    @GuardedBy("lock")
    @Nullable
    public static g_2 c;
    public static final Object b = new Object();
    public final com.google.android.gms.internal.mlkit_common.a_2 a;

    public g_2(Looper looper) {
        com.google.android.gms.internal.mlkit_common.a_2 handler = new com.google.android.gms.internal.mlkit_common.a_2(looper);
        Looper.getMainLooper();
        this.a = handler;
    }

    @NonNull
    public static g_2 a() {
        g_2 scheduler;
        synchronized (b) {
            if (c == null) {
                // The thread is started before getLooper, which returns null for a thread that has
                // not been started.
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                c = new g_2(handlerThread.getLooper());
            }
            scheduler = c;
        }
        return scheduler;
    }

    @NonNull
    public static g6.r_2 b(@NonNull Callable callable) {
        g6.e_2 completionSource = new g6.e_2();
        zzh.INSTANCE.execute(new r_2(callable, completionSource));
        return completionSource.a;
    }

    @NonNull
    public static Executor c() {
        return zzh.INSTANCE;
    }
}
