/*
 * A coroutine dispatcher that forwards every operation to a dispatcher chosen at call time by
 * resolveDelegate. It picks the unconfined dispatcher while the flag field holds 1 and the wrapped
 * delegate otherwise. The flag is read atomically through a static field updater, so a change made
 * from any thread takes effect on the next call.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeferredDispatcher extends CoroutineDispatcher {
    /**
     * The updater finds the field by the string "b" and needs it to be a volatile int, so renaming
     * the field or changing its type makes class initialisation throw.
     */
    public static final AtomicIntegerFieldUpdater delegateUpdater = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatcher.class, "b");
    @NotNull
    public final CoroutineDispatcher delegate;
    // Read through delegateUpdater by its name; 1 means blocks run unconfined
    public volatile int b;

    public DeferredDispatcher(@NotNull CoroutineDispatcher delegate) {
        this.delegate = delegate;
        // Starting at 1 sends every call to the unconfined dispatcher until the value is changed
        // through the public field or the updater.
        this.b = 1;
    }

    public final CoroutineDispatcher resolveDelegate() {
        // Resolved again on each call, so a flag change between calls takes effect immediately.
        // For example, while the flag is 1, isDispatchNeeded returns the unconfined dispatcher's
        // answer, which is false.
        return delegateUpdater.get(this) == 1 ? Dispatchers.getUnconfined() : this.delegate;
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public final void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        resolveDelegate().dispatch(context, block);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    @InternalCoroutinesApi
    public final void dispatchYield(@NotNull CoroutineContext context, @NotNull Runnable block) {
        resolveDelegate().dispatchYield(context, block);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public final boolean isDispatchNeeded(@NotNull CoroutineContext context) {
        return resolveDelegate().isDispatchNeeded(context);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    @NotNull
    public final CoroutineDispatcher limitedParallelism(int parallelism, @Nullable String name) {
        // The limited view is built on whichever dispatcher is current at this moment and does not
        // follow later changes of the flag.
        return resolveDelegate().limitedParallelism(parallelism, name);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    @NotNull
    public final String toString() {
        // Only the delegate appears in the text; the flag's current value does not.
        return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ')';
    }
}
