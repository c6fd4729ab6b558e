/*
 * Picks one of two composables to rerun by $id and casts the two captured objects to that
 * composable's argument types. Both branches rebuild the change flags from the saved field with
 * the low bit set, and neither reads the changed argument.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.profile.MainIPContinuePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.video.router.registry.RegistryBean;

public final class DualSectionLambda implements Function2 {
   /**
    * 0 selects coverImage; every other value selects MainIPContinuePage.
    */
   public final int $id;
   /**
    * Holds a Modifier for id 0 and a PageDataSource otherwise; a mismatch fails the cast with
    * ClassCastException.
    */
   public final Object $target;
   /**
    * Holds the cover URL string for id 0 and a RegistryBean otherwise.
    */
   public final Object $receiver;
   public final int $changedFlags;

   public DualSectionLambda(int changedFlags, int id, Object target, Object receiver) {
      this.$id = id;
      this.$target = target;
      this.$receiver = receiver;
      this.$changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Object result;
      switch (this.$id) {
         case 0:
            Modifier modifier = (Modifier)this.$target;
            String coverUrl = (String)this.$receiver;
            Composer composer = (Composer)composerArg;
            PostLocalVideoProgressUiKt.coverImage(RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1), composer, modifier, coverUrl);
            result = Unit.INSTANCE;
            break;
         default:
            PageDataSource dataSource = (PageDataSource)this.$target;
            RegistryBean registryBean = (RegistryBean)this.$receiver;
            Composer pageComposer = (Composer)composerArg;
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1);
            MainIPContinuePageKt.MainIPContinuePage(dataSource, registryBean, pageComposer, updatedFlags);
            result = Unit.INSTANCE;
      }

      return result;
   }
}
