/*
 * Static helpers for duration-based vectorized animation specs, each computing a result directly
 * or forwarding to another helper.
 */
package androidx.compose.animation.core;

import org.jetbrains.annotations.NotNull;

public final class s1_2 {

   // Total duration (delay plus duration) in nanoseconds.
   public static long a(VectorizedDurationBasedAnimationSpec spec, @NotNull AnimationVector initial, @NotNull AnimationVector target, @NotNull AnimationVector velocity) {
      // Milliseconds become nanoseconds by multiplying by 1,000,000: a 100 ms delay plus a 300 ms
      // duration gives 400,000,000 ns. None of the three vectors is read.
      return (spec.getDelayMillis() + spec.getDurationMillis()) * 1000000L;
   }

   public static long b(VectorizedDurationBasedAnimationSpec spec, AnimationVector initial, AnimationVector target, AnimationVector velocity) {
      // Gives the same result as a.
      return a(spec, initial, target, velocity);
   }

   public static AnimationVector c(VectorizedDurationBasedAnimationSpec spec, AnimationVector initial, AnimationVector target, AnimationVector velocity) {
      return r1_2.a(spec, initial, target, velocity);
   }

   public static boolean d(VectorizedDurationBasedAnimationSpec spec) {
      // Forwards to t1_2.a, which returns false for any spec.
      return t1_2.a(spec);
   }
}
