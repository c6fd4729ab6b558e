/*
 * Process-wide context singleton guarded by lock b. d creates it once and c returns it, each
 * failing with IllegalStateException when called in the wrong state. d builds the container a from
 * discovered registrars plus two components, the Context and this instance, then calls Q. Lookups
 * through a require that this instance is still the current singleton.
 */
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;

public final class i {
    @Nullable
    public static i c;
    public static final Object b = new Object();
    @Nullable
    public a7.l a;

    @NonNull
    public static i c() {
        synchronized (b) {
            Preconditions.checkState(c != null, "MlKitContext has not been initialized");
            i instance = c;
            Preconditions.checkNotNull(instance);
            return instance;
        }
    }

    @NonNull
    public static i d(@NonNull Context context, @NonNull Executor executor) {
        synchronized (b) {
            Preconditions.checkState(c == null, "MlKitContext is already initialized");
            i mlKitContext = new i();
            c = mlKitContext;
            // getApplicationContext may return null, in which case the caller's context is
            // registered instead.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            ArrayList discoveredRegistrars = new a7.e_2<>(context, new a7.e_2.a_2(0)).a();
            ArrayList registrars = new ArrayList();
            ArrayList components = new ArrayList();
            registrars.addAll(discoveredRegistrars);
            components.add(a7.c_2.b(context, Context.class));
            components.add(a7.c_2.b(mlKitContext, i.class));
            mlKitContext.a = new a7.l(executor, registrars, components);
            mlKitContext.a.Q();
            return c;
        }
    }

    @NonNull
    public final <T> T a(@NonNull Class<T> cls) {
        Preconditions.checkState(c == this, "MlKitContext has been deleted");
        Preconditions.checkNotNull(this.a);
        return (T) this.a.g(cls);
    }

    @NonNull
    public final Context b() {
        // Fetches, through a, the Context registered in d.
        return a(Context.class);
    }
}
