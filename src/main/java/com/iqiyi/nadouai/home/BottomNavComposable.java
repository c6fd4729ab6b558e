/*
 * Restart block that Compose calls to run MainHomeScreen.MainHomePage again with the view model
 * and bottom-nav controller captured when the block was built. Only the Composer argument is used,
 * and the second invoke argument is ignored.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.nav.bottom.BottomNavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomNavComposable implements Function2 {
        public final MainViewModel state;
        public final BottomNavController item;
        public final int changedFlags;

        public BottomNavComposable(MainViewModel mainViewModel,
                                   BottomNavController bottomNavController, int flags) {
            this.state = mainViewModel;
            this.item = bottomNavController;
            this.changedFlags = flags;
        }

        @Override
        public final Object invoke(Object o, Object o2) {
            // The stored flags get their lowest bit set and then pass through updateChangedFlags
            // before they reach MainHomePage.
            MainHomeScreen.MainHomePage(state, item, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return Unit.INSTANCE;
        }
    }
