/*
 * Easing that forwards every fraction to EasingFunctionsKt.f and returns its output.
 */
package androidx.compose.animation.core;

public final class k_2 implements Easing {
    @Override // androidx.compose.animation.core.Easing
    public final float transform(float f) {
        return EasingFunctionsKt.f(f);
    }
}
