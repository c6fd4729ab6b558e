/*
 * Reruns cancelButton with the action and enabled flag saved at construction. The change flags
 * come from the saved field with the low bit set, passed through updateChangedFlags; the changed
 * argument given to invoke is never read.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionSectionLambda implements Function2 {
   public final Function0 action;
   public final boolean enabled;
   public final int changedFlags;

   public ActionSectionLambda(int changedFlags, Function0 action, boolean enabled) {
      this.action = action;
      this.enabled = enabled;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // cancelButton takes the flags and composer first, then the action and enabled flag.
      PostLocalVideoProgressUiKt.cancelButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, this.action, this.enabled);
      return Unit.INSTANCE;
   }
}
