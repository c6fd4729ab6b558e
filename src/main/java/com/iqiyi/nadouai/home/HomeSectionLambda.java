/*
 * Reruns uploadProgressItemContent for one upload item with its two actions, all captured at
 * construction.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeSectionLambda implements Function2 {
   public final UploadProgressItem item;
   public final Function0 primaryAction;
   public final Function0 secondaryAction;
   public final int changedFlags;

   public HomeSectionLambda(UploadProgressItem item, Function0 primaryAction, Function0 secondaryAction, int changedFlags) {
      this.item = item;
      // primaryAction and secondaryAction are forwarded in that order, so swapping them in the
      // constructor swaps the callbacks.
      this.primaryAction = primaryAction;
      this.secondaryAction = secondaryAction;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Flags come from the saved field with the low bit set, not from changedArg, which is never
      // read; e.g. 4 becomes 5.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      PostLocalVideoProgressUiKt.uploadProgressItemContent(this.item, this.primaryAction, this.secondaryAction, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
