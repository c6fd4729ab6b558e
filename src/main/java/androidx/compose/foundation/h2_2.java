/*
 * A no-argument function that handles a captured object according to kind. Kinds 0 to 2 each pass
 * it to a static helper on its own type. Any other kind wraps it in a one-element list.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import androidx.window.core.Version;

import coil3.decode.f_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class h2_2 implements Function0 {
   // Selects which body invoke runs.
   public final int a;
   public final Object b;

   public h2_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final Object invoke() {
      switch(this.a) {
         case 0:
            return ScrollNode.a((ScrollNode)this.b);
         case 1:
            return InputMethodManagerImpl.a((InputMethodManagerImpl)this.b);
         case 2:
            return Version.a((Version)this.b);
         default:
            // listOf with a single element returns an immutable list holding just the captured
            // object.
            return CollectionsKt.listOf((f_2.a_2)this.b);
      }
   }
}
