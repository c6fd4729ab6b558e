/*
 * A no-argument function that holds one captured object and a kind. invoke casts the object to the
 * type its case expects and returns what that case reads or computes. Kinds 0 to 3 each have a
 * case, and any other kind reads a MutableState.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.NavigationItemKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;


import kotlin.jvm.functions.Function0;

import app.chatbase.LandscapeMoveHandler;

public final class u implements Function0 {
   // Selects which body invoke runs.
   public final int a;
   /**
    * The captured object; its runtime type must match the cast in the case for this kind, or
    * invoke throws ClassCastException.
    */
   public final Object b;

   public u(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final Object invoke() {
      switch(this.a) {
         case 0:
            return SeekableTransitionState.b((SeekableTransitionState)this.b);
         case 1:
            return NavigationItemKt.m((State)this.b);
         case 2:
            return SafeActivityEmbeddingComponentProvider.l((SafeActivityEmbeddingComponentProvider)this.b);
         case 3:
            // The lazy presenter of LandscapeMoveHandler: the player instance of its video context.
            return ((LandscapeMoveHandler)this.b).videoContext.playerInstance;
         default:
            // The state's value is cast to Boolean, so the state must hold a Boolean or null.
            return (Boolean)((MutableState)this.b).getValue();
      }
   }
}
