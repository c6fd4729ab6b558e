package androidx.compose.animation.core;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * Function0 whose body is fixed by kind. Every kind reaches the default.
 */
public final class t0_2 implements Function0 {
   // Selects which body invoke runs.
   public final int a;

   public t0_2(int kind) {
      this.a = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.a) {
         default:
            // A new UISize is built on every call. No instance is shared.
            return new UISize("34px", "38px", "38px", "60px", "46px");
      }
   }
}
