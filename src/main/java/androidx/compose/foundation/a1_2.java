/*
 * A one-argument function holding a kind and two captured objects, which invoke uses together with
 * its argument. Kind 0 forwards to FocusableNode.b with a Throwable, and any kind from 2 up
 * forwards to ModalBottomSheetKt.r with a graphics layer scope. Kind 1 runs inline as a
 * disposable-effect body for a LazySaveableStateHolder and a key.
 */
package androidx.compose.foundation;

import androidx.collection.MutableScatterSet;
import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder$SaveableStateProvider$lambda$4$lambda$3$$inlined$onDispose$1;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class a1_2 implements Function1 {
   // Selects which body invoke runs.
   public final int a;
   /**
    * The first captured object: a MutableInteractionSource, a LazySaveableStateHolder or a
    * SheetState, depending on kind.
    */
   public final Object b;
   /**
    * The second captured object: an Interaction, a key, or an Animatable, depending on kind.
    */
   public final Object c;

   public a1_2(int kind, Object first, Object second) {
      this.a = kind;
      this.b = first;
      this.c = second;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            return FocusableNode.b((MutableInteractionSource)this.b, (Interaction)this.c, (Throwable)arg);
         case 1:
            LazySaveableStateHolder holder = (LazySaveableStateHolder)this.b;
            DisposableEffectScope scope = (DisposableEffectScope)arg;
            MutableScatterSet<Object> keys = holder.c;
            Object key = this.c;
            // The key is removed from the holder's set c as soon as the effect body runs, before
            // the disposal object is created.
            keys.minusAssign(key);
            // The returned object is built from the same holder and key and serves as the effect's
            // disposal result, so the key stays available to it after this call.
            return new LazySaveableStateHolder$SaveableStateProvider$lambda$4$lambda$3$$inlined$onDispose$1(holder, key);
         default:
            return ModalBottomSheetKt.r((SheetState)this.b, (Animatable)this.c, (GraphicsLayerScope)arg);
      }
   }
}
