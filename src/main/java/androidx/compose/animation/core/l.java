/*
 * Easing that forwards every fraction to EasingFunctionsKt.e and returns its output.
 */
package androidx.compose.animation.core;

public final class l implements Easing {
    @Override // androidx.compose.animation.core.Easing
    public final float transform(float f) {
        return EasingFunctionsKt.e(f);
    }
}
