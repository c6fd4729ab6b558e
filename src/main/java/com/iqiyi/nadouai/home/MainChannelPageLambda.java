/*
 * Draws the channel page body as a waterfall screen from the captured page state and header slot,
 * with the shared CommonEventHandler handling events. It skips the work when the composer reports
 * that nothing needs to run.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.base.action.CommonEventHandler;
import com.iqiyi.nadouai.base.page.ComposeCommonWaterfallScreenKt;
import com.iqiyi.nadouai.base.page.PageSlot;
import com.iqiyi.nadouai.base.page.PageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainChannelPageLambda implements Function2 {
   public final PageState recyclerViewAdapter;
   public final PageSlot header;

   public MainChannelPageLambda(PageState recyclerViewAdapter, PageSlot header) {
      this.recyclerViewAdapter = recyclerViewAdapter;
      this.header = header;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // For changed 2 the low bits are 10, so the first argument is false and the low bit is 0,
      // letting the composer skip; 0, 1 or 3 pass true.
      if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         composer.skipToGroupEnd();
      } else {
         // The trace start and end calls run only while tracing is on, and they bracket the call
         // as a matching pair.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-891548481, changed, -1, "com.iqiyi.nadouai.home.MainChannelPage.<anonymous> (MainChannelPage.kt:197)");
         }

         PageState pageState = this.recyclerViewAdapter;
         CommonEventHandler eventHandler = CommonEventHandler.INSTANCE;
         PageSlot headerSlot = this.header;
         ComposeCommonWaterfallScreenKt.ComposeCommonWaterfallScreen(pageState, eventHandler, null, headerSlot, 0L, false, composer, 48, 52);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
