/*
 * A no-argument function run by kind: kind 2 sets a captured MutableState to false, and every
 * other kind invokes a captured Function0. Both paths return Unit.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
   // Selects which body invoke runs.
   public final int a;
   public final Object b;

   /**
    * The target must be a MutableState for kind 2 and a Function0 for any other kind, or invoke
    * throws ClassCastException.
    */
   public a_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final Object invoke() {
      switch(this.a) {
         case 2:
            ((MutableState)this.b).setValue(false);
            return Unit.INSTANCE;
         default:
            ((Function0)this.b).invoke();
            return Unit.INSTANCE;
      }
   }
}
