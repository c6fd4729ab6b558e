/*
 * Default RequestDelegate: DefaultRequestDelegateFactory builds one from a lifecycle and a
 * request, and its start() only checks the request's type and touches the lifecycle.
 */
package app.coil;

import coil3.request.h_2;
import coil3.request.n_2;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class RequestDelegateImpl implements RequestDelegate {
    public final LifecycleOwner2 lifecycle;

    public RequestDelegateImpl(@NotNull LifecycleOwner2 lifecycle, @NotNull h_2 request) {
        this.lifecycle = lifecycle;
        this.request = request;
    }

    public final h_2 request;
    @Override
    public void start() {
        h_2 request = this.request;
        // Only n_2 or coil3.request.d_2 requests are accepted, and any other type throws
        // NoWhenBranchMatchedException. In both branches lifecycle.getClass() has no effect except
        // throwing NullPointerException when lifecycle is null.
        if (request instanceof n_2) {
            this.lifecycle.getClass();
        } else {
            if (!(request instanceof coil3.request.d_2)) throw new NoWhenBranchMatchedException();

            this.lifecycle.getClass();
        }

    }

    /**
     * Each create call returns a new delegate; the shared factory instance is
     * RequestDelegateFactory.DEFAULT.
     */
    public static final class DefaultRequestDelegateFactory implements RequestDelegateFactory {
        @Override
        @NotNull
        public RequestDelegate create(@NotNull LifecycleOwner2 lifecycle, @NotNull h_2 request) {
            return (RequestDelegate)(new RequestDelegateImpl(lifecycle, request));
        }
    }
}
