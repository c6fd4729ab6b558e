/*
 * Static helpers over FloatAnimationSpec: a computes the end velocity from the spec's own
 * duration, c and b produce vectorized forms, and d and e forward to a and c.
 */
package androidx.compose.animation.core;

import org.jetbrains.annotations.NotNull;

public final class n_2 {
    // velocity of the spec at the end of its duration
    public static float a(FloatAnimationSpec floatAnimationSpec, float initialValue, float targetValue, float initialVelocity) {
        // The duration for these inputs becomes the play time for getVelocityFromNanos; for
        // example, a spec lasting 300000000 ns is asked for its velocity at 300000000 ns.
        return floatAnimationSpec.getVelocityFromNanos(floatAnimationSpec.getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    public static VectorizedAnimationSpec b(FloatAnimationSpec floatAnimationSpec, TwoWayConverter converter) {
        return floatAnimationSpec.vectorize_2(converter);
    }

    @NotNull
    public static VectorizedFloatAnimationSpec c(FloatAnimationSpec floatAnimationSpec, @NotNull TwoWayConverter converter) {
        return new VectorizedFloatAnimationSpec<>(floatAnimationSpec);
    }

    public static float d(FloatAnimationSpec floatAnimationSpec, float initialValue, float targetValue, float initialVelocity) {
        return a(floatAnimationSpec, initialValue, targetValue, initialVelocity);
    }

    public static VectorizedFloatAnimationSpec e(FloatAnimationSpec floatAnimationSpec, TwoWayConverter converter) {
        return c(floatAnimationSpec, converter);
    }
}
