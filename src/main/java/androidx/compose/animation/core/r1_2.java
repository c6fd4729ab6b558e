/*
 * Static helpers over VectorizedAnimationSpec that find the velocity at the end of an animation; b
 * forwards to a with the same arguments.
 */
package androidx.compose.animation.core;

import org.jetbrains.annotations.NotNull;

public final class r1_2 {
    // velocity of the spec at the end of its duration
    @NotNull
    public static AnimationVector a(VectorizedAnimationSpec vectorizedAnimationSpec, @NotNull AnimationVector initialValue, @NotNull AnimationVector targetValue, @NotNull AnimationVector initialVelocity) {
        // The duration computed for these three vectors is fed back as the play time, so the spec
        // is sampled at its last moment.
        return vectorizedAnimationSpec.getVelocityFromNanos(vectorizedAnimationSpec.getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    public static AnimationVector b(VectorizedAnimationSpec vectorizedAnimationSpec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return a(vectorizedAnimationSpec, initialValue, targetValue, initialVelocity);
    }
}
