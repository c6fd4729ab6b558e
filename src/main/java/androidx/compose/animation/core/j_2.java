/*
 * Easing that forwards every fraction to EasingFunctionsKt.b and returns its output.
 */
package androidx.compose.animation.core;

public final class j_2 implements Easing {
    @Override // androidx.compose.animation.core.Easing
    public final float transform(float f) {
        return EasingFunctionsKt.b(f);
    }
}
