/*
 * A one-argument function that pairs a captured object with the invoke argument and forwards both
 * to a static helper picked by kind. Kind 0 pairs a Transition with a DisposableEffectScope. Kind
 * 1 pairs a TextStringSimpleNode with an AnnotatedString. Any other kind pairs a String with a
 * semantics receiver.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class w0_2 implements Function1 {
   // Selects which body invoke runs.
   public final int a;
   /**
    * The helper's first argument; its type must suit the kind in use, or the cast in invoke fails.
    */
   public final Object b;

   public w0_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            return TransitionKt.c((Transition)this.b, (DisposableEffectScope)arg);
         case 1:
            return TextStringSimpleNode.d((TextStringSimpleNode)this.b, (AnnotatedString)arg);
         default:
            return TextFieldImplKt.g((String)this.b, (SemanticsPropertyReceiver)arg);
      }
   }
}
