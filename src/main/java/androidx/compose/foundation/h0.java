/*
 * A one-argument function that pairs two captured objects with its argument and forwards all three
 * to a helper chosen by kind. Kind 0 pairs a border path and brush with a draw scope. Kind 1 pairs
 * a coroutine scope and a clipboard with annotated text. Any other kind pairs a CompletableFuture
 * and a Deferred with a Throwable. The captured objects must have the types their kind expects, or
 * the casts fail.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.text.AnnotatedString;

import java.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.future.FutureKt;

public final class h0 implements Function1 {
   // Selects which body invoke runs.
   public final int a;
   public final Object b;
   public final Object c;

   public h0(int kind, Object first, Object second) {
      this.a = kind;
      this.b = first;
      this.c = second;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            return BorderModifierNode.d((Path)this.b, (Brush)this.c, (ContentDrawScope)arg);
         case 1:
            return SelectionContainerKt.a((CoroutineScope)this.b, (Clipboard)this.c, (AnnotatedString)arg);
         default:
            // Every kind other than 0 and 1 reaches this case, so only the future and deferred
            // pairing is valid for them.
            return FutureKt.b((CompletableFuture)this.b, (Deferred)this.c, (Throwable)arg);
      }
   }
}
