/*
 * Reruns MainPublishPendingBtn with the tab flow and action saved at construction. It rebuilds the
 * flags from its own field and leaves the changed argument unread.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class OnHeaderHeightChangedLambda implements Function2 {
   /**
    * The same flow is handed on unchanged on every rerun.
    */
   public final StateFlow tabFlow;
   public final Function0 action;
   public final int changedFlags;

   public OnHeaderHeightChangedLambda(StateFlow tabFlow, Function0 action, int changedFlags) {
      this.tabFlow = tabFlow;
      this.action = action;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The low bit is set before updateChangedFlags; e.g. saved flags 2 become 3.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      MainPublishPendingBtnKt.MainPublishPendingBtn(this.tabFlow, this.action, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
