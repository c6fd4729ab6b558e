/*
 * A one-argument function choosing between two forwards by kind: kind 0 passes a Function0 to
 * TransitionKt.f, and any other kind passes an Integer to DatePickerKt.a.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.DatePickerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class v0_2 implements Function1 {
   // Selects which body invoke runs.
   public final int a;

   public v0_2(int kind) {
      this.a = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            return TransitionKt.f((Function0)arg);
         default:
            return DatePickerKt.a((Integer)arg);
      }
   }
}
