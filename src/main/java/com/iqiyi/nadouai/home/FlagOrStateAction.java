/*
 * Performs one of two actions picked by kind, casting target to match: kind 0 marks a SwipeManager
 * as shown, any other kind reads a MutableState.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagOrStateAction implements Function0 {
   public final int kind;
   public final Object target;

   public FlagOrStateAction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object result;
      SwipeManager swipeManager;
      switch (this.kind) {
         case 0:
            swipeManager = (SwipeManager)this.target;
            // The flag is set before notifying, so listeners read isShown as true.
            swipeManager.isShown = true;
            swipeManager.notifyProgressListeners();
            result = Unit.INSTANCE;
            break;
         default:
            MutableState state = (MutableState)this.target;
            // Returns the stored Boolean as is, null included; a non-Boolean value throws
            // ClassCastException.
            Boolean value = (Boolean)state.getValue();
            result = value;
      }

      return result;
   }
}
