/*
 * Holds a motion duration scale factor of 1 as a coroutine context element, shared through the
 * single INSTANCE. fold, get, minusKey and plus all forward to the interface's DefaultImpls with
 * this element as receiver, so it acts as a one-element context.
 */
package androidx.compose.foundation;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultMotionDurationScale implements MotionDurationScale {
    @NotNull
    public static final DefaultMotionDurationScale INSTANCE = new DefaultMotionDurationScale();

    @Override
    public final <R> R fold(R obj, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
        return MotionDurationScale.DefaultImpls.fold(this, obj, function2);
    }

    @Override
    @Nullable
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return MotionDurationScale.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        // Returning the interface's Key lets context lookups by MotionDurationScale.Key find this
        // element.
        return MotionDurationScale.Key;
    }

    @Override
    public final float getScaleFactor() {
        // A factor of 1 leaves animation durations unscaled.
        return 1.0f;
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        return MotionDurationScale.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NotNull
    public final CoroutineContext plus(@NotNull CoroutineContext coroutineContext) {
        return MotionDurationScale.DefaultImpls.plus(this, coroutineContext);
    }
}
