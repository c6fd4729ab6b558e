/*
 * A one-argument function that forwards its argument by kind. Kind 0 converts a Float through
 * VectorConvertersKt.d, kind 1 passes a grid item span scope to LazyGridIntervalContent.b, and
 * kind 2 passes an Integer to DatePickerKt.k. Each helper's result is returned unchanged.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.material3.DatePickerKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;

public final class z0_2 implements Function1 {
   // Selects which body invoke runs.
   public final int a;

   public z0_2(int kind) {
      this.a = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            return VectorConvertersKt.d((Float)arg);
         case 1:
            return LazyGridIntervalContent.b((LazyGridItemSpanScope)arg);
         case 2:
            return DatePickerKt.k((Integer)arg);
         default:
            return ((CoroutineDispatcher.Key)null).a((CoroutineContext.Element)arg);
      }
   }
}
