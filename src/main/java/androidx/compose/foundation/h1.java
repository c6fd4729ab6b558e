/*
 * A one-argument function with two bodies chosen by kind: kind 0 is an empty placement block that
 * returns Unit, and any other kind passes a SheetValue to ModalBottomSheetKt.g and returns its
 * result.
 */
package androidx.compose.foundation;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class h1 implements Function1 {
   // Selects which body invoke runs.
   public final int a;

   public h1(int kind) {
      this.a = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            // Only the cast runs, so this block places nothing.
            Placeable.PlacementScope scope = (Placeable.PlacementScope)arg;
            return Unit.INSTANCE;
         default:
            return ModalBottomSheetKt.g((SheetValue)arg);
      }
   }
}
