/*
 * Produces a fresh object on each call, chosen by kind: 0 gives a new MainVideoFragment, 1 a new
 * UISize built from five pixel strings, and any other kind returns Unit.
 */
package com.iqiyi.nadouai.home;

import com.iqiyi.nadouai.video.fragment.MainVideoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class FactoryProvider implements Function0 {
   public final int kind;

   public FactoryProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.kind) {
         case 0:
            result = new MainVideoFragment();
            break;
         case 1:
            result = new UISize("24px", "28px", "32px", "36px", "36px");
            break;
         default:
            result = Unit.INSTANCE;
      }

      return result;
   }
}
