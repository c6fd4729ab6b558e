/*
 * A placement block that captures a placeable and two ints and forwards them, together with the
 * placement scope, to ScrollNode.b.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class g2_2 implements Function1 {
   public final Placeable a;
   public final int b;
   public final int c;

   public g2_2(int first, int second, Placeable placeable) {
      this.a = placeable;
      this.b = first;
      this.c = second;
   }

   @Override
   public final Object invoke(Object arg) {
      int second = this.c;
      Placeable.PlacementScope scope = (Placeable.PlacementScope)arg;
      // The call order is first int, placeable, second int, scope, which differs from the
      // constructor's order of first, second, placeable.
      return ScrollNode.b(this.b, this.a, second, scope);
   }
}
