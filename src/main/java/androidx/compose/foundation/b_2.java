/*
 * A no-argument function whose kind picks the body. Kinds 0 and 1 pass a captured node to a static
 * helper and return its result. Any other kind invokes a captured Function0 and returns Unit.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
   // Selects which body invoke runs.
   public final int a;
   public final Object b;

   public b_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final Object invoke() {
      switch(this.a) {
         case 0:
            return AbstractClickableNode.b((AbstractClickableNode)this.b);
         case 1:
            return CoreTextFieldSemanticsModifierNode.a((CoreTextFieldSemanticsModifierNode)this.b);
         default:
            ((Function0)this.b).invoke();
            return Unit.INSTANCE;
      }
   }
}
