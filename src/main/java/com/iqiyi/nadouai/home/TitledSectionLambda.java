/*
 * Reruns buttonPill with the title, enabled flag and click action saved at construction. It
 * ignores the changed argument and rebuilds the flags from its own field.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledSectionLambda implements Function2 {
   public final String title;
   public final boolean enabled;
   /**
    * Forwarded unchanged; this class never calls it itself.
    */
   public final Function0 onClick;
   public final int changedFlags;

   public TitledSectionLambda(String title, boolean enabled, Function0 onClick, int changedFlags) {
      this.title = title;
      this.enabled = enabled;
      this.onClick = onClick;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The low bit is ORed in before updateChangedFlags; e.g. saved flags 4 become 5.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      PostLocalVideoProgressUiKt.buttonPill(this.title, this.enabled, this.onClick, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
