/*
 * Reruns postLocalVideoProgressUi with the enabled flag, action and view model saved at
 * construction. Its change flags come from the saved field, not from the changed argument, which
 * invoke never reads.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProgressSectionLambda implements Function2 {
   public final boolean enabled;
   public final Function0 action;
   public final PostLocalVideoProgressViewModel $viewModel;
   public final int changedFlags;

   public ProgressSectionLambda(boolean enabled, Function0 action, PostLocalVideoProgressViewModel viewModel, int changedFlags) {
      this.enabled = enabled;
      this.action = action;
      this.$viewModel = viewModel;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // ORing in 1 forces the low bit on before updateChangedFlags; e.g. saved flags 16 become 17.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      PostLocalVideoProgressUiKt.postLocalVideoProgressUi(this.enabled, this.action, this.$viewModel, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
