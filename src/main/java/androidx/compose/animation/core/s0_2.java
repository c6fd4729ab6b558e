/*
 * Implements a one-argument function whose body is fixed at construction by the kind value. invoke
 * casts its argument to the type the chosen case expects and forwards it to one static helper.
 * Kinds 0 to 3 each have their own case, and any other kind runs the Character case.
 */
package androidx.compose.animation.core;

import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.Savers_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class s0_2 implements Function1 {
   // Selects which body invoke runs.
   public final int a;

   public s0_2(int kind) {
      this.a = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            return TransitionKt.g((SeekableTransitionState)arg);
         case 1:
            return OutlinedTextFieldKt.f((SemanticsPropertyReceiver)arg);
         case 2:
            SemanticsPropertiesKt.popup((SemanticsPropertyReceiver)arg);
            // popup is called only for its effect on the receiver, so this case returns Unit
            // itself.
            return Unit.INSTANCE;
         case 3:
            return Savers_androidKt.e(arg);
         default:
            // Every kind above 3 lands here, so a non-Character argument throws
            // ClassCastException.
            return InstantKt.f((Character)arg);
      }
   }
}
