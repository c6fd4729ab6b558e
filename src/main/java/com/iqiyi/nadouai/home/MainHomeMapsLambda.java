/*
 * Composes MainChannelPage with five handlers, each built from one of five maps and the shared
 * index. The handlers are remembered across recompositions, so each handler object is reused until
 * its inputs change. The first, third, fourth and fifth handlers are TwoArgMapUpdater instances;
 * the second is a HeightCenteredPlacement. The whole body is skipped when the composer reports
 * nothing needs to run.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.nav.top.TabStyle;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MainHomeMapsLambda implements Function2 {
   public final TabStyle tabStyle;
   public final boolean enabled;
   public final Map firstMap;
   /**
    * Shared by all five handlers and compared on every recomposition.
    */
   public final int index;
   public final Map secondMap;
   public final Map thirdMap;
   public final Map fourthMap;
   public final Map fifthMap;

   public MainHomeMapsLambda(TabStyle tabStyle, boolean enabled, Map firstMap, int index, Map secondMap, Map thirdMap, Map fourthMap, Map fifthMap) {
      this.tabStyle = tabStyle;
      this.enabled = enabled;
      this.firstMap = firstMap;
      this.index = index;
      this.secondMap = secondMap;
      this.thirdMap = thirdMap;
      this.fourthMap = fourthMap;
      this.fifthMap = fifthMap;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // A changed value of 2 gives a false first argument and a zero low bit, letting the composer
      // skip the body; other low-two-bit values run it.
      if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-165768002, changed, -1, "com.iqiyi.nadouai.home.MainHomePage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainHomePage.kt:349)");
         }

         Map firstMap = this.firstMap;
         // The non-short-circuit | makes sure changed(index) is always called. Each changed and
         // rememberedValue call reads the next slot in order, so skipping one would shift every
         // later slot.
         boolean firstChanged = composer.changedInstance(firstMap);
         int index = this.index;
         boolean firstInvalid = firstChanged | composer.changed(index);
         Object firstRemembered = composer.rememberedValue();
         // The handler is rebuilt when its map is a different instance, the index differs from
         // last time, or the slot is empty on first composition. E.g. the index going from 0 to 1
         // rebuilds all five handlers, while replacing only thirdMap rebuilds only the third.
         if (firstInvalid || firstRemembered == Composer.Companion.getEmpty()) {
            firstRemembered = new TwoArgMapUpdater(index, firstMap);
            composer.updateRememberedValue(firstRemembered);
         }

         Function1 firstHandler = (Function1)firstRemembered;
         Map secondMap = this.secondMap;
         boolean secondInvalid = composer.changedInstance(secondMap) | composer.changed(index);
         // These remember blocks must keep their order and always run, because remembered slots
         // are matched by position across recompositions.
         Object secondRemembered = composer.rememberedValue();
         if (secondInvalid || secondRemembered == Composer.Companion.getEmpty()) {
            secondRemembered = new HeightCenteredPlacement(index, secondMap);
            composer.updateRememberedValue(secondRemembered);
         }

         Function1 secondHandler = (Function1)secondRemembered;
         Map thirdMap = this.thirdMap;
         boolean thirdInvalid = composer.changedInstance(thirdMap) | composer.changed(index);
         Object thirdRemembered = composer.rememberedValue();
         if (thirdInvalid || thirdRemembered == Composer.Companion.getEmpty()) {
            thirdRemembered = new TwoArgMapUpdater(index, thirdMap);
            composer.updateRememberedValue(thirdRemembered);
         }

         Function1 thirdHandler = (Function1)thirdRemembered;
         Map fourthMap = this.fourthMap;
         boolean fourthInvalid = composer.changedInstance(fourthMap) | composer.changed(index);
         Object fourthRemembered = composer.rememberedValue();
         if (fourthInvalid || fourthRemembered == Composer.Companion.getEmpty()) {
            fourthRemembered = new TwoArgMapUpdater(index, fourthMap);
            composer.updateRememberedValue(fourthRemembered);
         }

         Function1 fourthHandler = (Function1)fourthRemembered;
         Map fifthMap = this.fifthMap;
         boolean fifthInvalid = composer.changedInstance(fifthMap) | composer.changed(index);
         Object fifthRemembered = composer.rememberedValue();
         if (fifthInvalid || fifthRemembered == Composer.Companion.getEmpty()) {
            fifthRemembered = new TwoArgMapUpdater(index, fifthMap);
            composer.updateRememberedValue(fifthRemembered);
         }

         Function1 fifthHandler = (Function1)fifthRemembered;
         // Handlers are passed in map order, first through fifth.
         MainChannelPageKt.MainChannelPage(this.tabStyle, this.enabled, firstHandler, secondHandler, thirdHandler, fourthHandler, fifthHandler, composer, 8);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
