/*
 * A two-way converter built from a pair of functions: one maps a value to an animation vector and
 * the other maps it back. The getters return those functions as given.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class y0_2<T, V extends AnimationVector> implements TwoWayConverter<T, V> {
   @NotNull
   public final Function1<T, V> a;
   @NotNull
   public final Function1<V, T> b;

   public y0_2(@NotNull Function1<? super T, ? extends V> toVector, @NotNull Function1<? super V, ? extends T> fromVector) {
      // The unchecked casts only narrow the wildcard function types to the exact T and V types the
      // getters return; no value is converted here.
      this.a = (Function1<T, V>)(Function1)toVector;
      this.b = (Function1<V, T>)(Function1)fromVector;
   }

   @Override
   @NotNull
   public Function1<V, T> getConvertFromVector() {
      return this.b;
   }

   @Override
   @NotNull
   public Function1<T, V> getConvertToVector() {
      return this.a;
   }
}
