/*
 * Contract for an object that can be started, built by a RequestDelegateFactory from a lifecycle
 * and an h_2 request; DEFAULT creates RequestDelegateImpl instances.
 */
package app.coil;

import coil3.request.h_2;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public interface RequestDelegate {
    void start();

    public interface RequestDelegateFactory {
        @JvmField
        @NotNull
        RequestDelegateImpl.DefaultRequestDelegateFactory DEFAULT = new RequestDelegateImpl.DefaultRequestDelegateFactory();
        @NotNull
        RequestDelegate create(@NotNull LifecycleOwner2 lifecycle, @NotNull h_2 request);
    }
}
