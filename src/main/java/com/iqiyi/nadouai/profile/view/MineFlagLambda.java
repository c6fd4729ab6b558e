/*
 * Replays one topBarMock call with the stored click handler and enabled flag, so Compose can
 * restart that top bar on its own.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MineFlagLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final int flags;

    /**
     * The constructor takes its arguments as flags, onClick, enabled, which differs from the field
     * order, so callers must pass flags first.
     */
    public MineFlagLambda(int flags, Function0 onClick, boolean enabled) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        List<Color> colors = MainMineViewKt.borderColors;
        int changedFlags = this.flags | 1;
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
        Function0 onClick = this.onClick;
        // topBarMock takes the flags first and the composer second, unlike the other replayed
        // calls in this package; the flags have bit 0 set to force the re-run.
        MainMineViewKt.topBarMock(currentFlags, composerRef, onClick, this.enabled);
        return Unit.INSTANCE;
    }
}
