/*
 * Reruns retryButton with the click action saved at construction, using the flags stored then
 * rather than the changed argument it receives.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClickSectionLambda implements Function2 {
   public final Function0 action;
   public final int $changedFlags;

   public ClickSectionLambda(Function0 action, int changedFlags) {
      this.action = action;
      this.$changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // ORing in 1 sets the low bit before updateChangedFlags; e.g. stored flags 6 become 7.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1);
      PostLocalVideoProgressUiKt.retryButton(this.action, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
