/*
 * Captures the click callback, modifier and flags of one SaveButton call and replays that call on
 * invoke, so Compose can restart just that button during recomposition; invoke always returns
 * Unit.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DisposableEffectResult2 implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    public DisposableEffectResult2(Function0 onClick, Modifier modifier, int flags) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // The stored flags drive the call, not the passed int. OR-ing 1 sets the force bit, so the
        // button re-runs even when its inputs look unchanged.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        UserAvatarPreviewPageKt.SaveButton(this.onClick, this.modifier, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
