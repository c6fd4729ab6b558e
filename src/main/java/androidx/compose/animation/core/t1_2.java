/*
 * Helpers for finite vectorized animation specs.
 */
package androidx.compose.animation.core;

public final class t1_2 {

   public static boolean a(VectorizedFiniteAnimationSpec spec) {
      // The spec is not read, so the answer is false for every spec.
      return false;
   }

   public static AnimationVector b(VectorizedFiniteAnimationSpec spec, AnimationVector initial, AnimationVector target, AnimationVector velocity) {
      return r1_2.a(spec, initial, target, velocity);
   }

   public static boolean c(VectorizedFiniteAnimationSpec spec) {
      // Forwards to a, so this is also false for every spec.
      return a(spec);
   }
}
