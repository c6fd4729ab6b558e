/*
 * Makes a float decay spec usable as a DecayAnimationSpec of any type T; vectorize ignores the
 * converter and wraps the stored float spec in a new u1_2 on every call.
 */
package androidx.compose.animation.core;

import org.jetbrains.annotations.NotNull;

public final class f_2<T> implements DecayAnimationSpec<T> {
    @NotNull
    public final FloatDecayAnimationSpec a;

    public f_2(@NotNull FloatDecayAnimationSpec spec) {
        this.a = spec;
    }

    @Override // androidx.compose.animation.core.DecayAnimationSpec
    @NotNull
    public final <V extends AnimationVector> VectorizedDecayAnimationSpec<V> vectorize(@NotNull TwoWayConverter<T, V> converter) {
        return new u1_2<>(this.a);
    }
}
