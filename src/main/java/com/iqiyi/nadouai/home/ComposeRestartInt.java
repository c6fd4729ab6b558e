/*
 * Restart block that re-runs MainHomeScreen.MainHomeContent with the Composer it is handed and its
 * stored flags, with the lowest bit set and passed through updateChangedFlags. The second argument
 * is unused.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeRestartInt implements Function2 {
        public final int flags;

        public ComposeRestartInt(int flags) {
            this.flags = flags;
        }

        @Override
        public Object invoke(Object o, Object o2) {
            MainHomeScreen.MainHomeContent((Composer) o, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            return Unit.INSTANCE;
        }
    }
