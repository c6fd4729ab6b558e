/*
 * A one-argument function with two bodies chosen by kind: kind 1 is a placement block that places
 * nothing and returns Unit, and every other kind returns true.
 */
package androidx.compose.foundation;

import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class f0_2 implements Function1 {
   // Selects which body invoke runs.
   public final int a;

   public f0_2(int kind) {
      this.a = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 1:
            // The argument is only cast here, so anything other than a PlacementScope still throws
            // ClassCastException, even though nothing is placed.
            Placeable.PlacementScope scope = (Placeable.PlacementScope)arg;
            return Unit.INSTANCE;
         default:
            // The default confirmValueChange of rememberSwipeToDismissBoxState: every value is
            // accepted.
            SwipeToDismissBoxValue value = (SwipeToDismissBoxValue)arg;
            return Boolean.TRUE;
      }
   }
}
