/*
 * Reruns MainChannelPage with the tab style, enabled flag and five handlers captured at
 * construction, passed in the order the constructor takes them. The changed argument given to
 * invoke is ignored; the flags come from the saved field instead.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.nav.top.TabStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeContentLambda implements Function2 {
   public final TabStyle tabStyle;
   public final boolean enabled;
   public final Function1 firstHandler;
   public final Function1 secondHandler;
   public final Function1 thirdHandler;
   public final Function1 fourthHandler;
   public final Function1 fifthHandler;
   /**
    * Change flags of the original call, reused each time invoke reruns it.
    */
   public final int changedFlags;

   public HomeContentLambda(TabStyle tabStyle, boolean enabled, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function1 fourthHandler, Function1 fifthHandler, int changedFlags) {
      this.tabStyle = tabStyle;
      this.enabled = enabled;
      this.firstHandler = firstHandler;
      this.secondHandler = secondHandler;
      this.thirdHandler = thirdHandler;
      this.fourthHandler = fourthHandler;
      this.fifthHandler = fifthHandler;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Saved flags 0 become 1 before updateChangedFlags, so the low bit is set whatever was
      // stored.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      MainChannelPageKt.MainChannelPage(this.tabStyle, this.enabled, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, this.fifthHandler, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
