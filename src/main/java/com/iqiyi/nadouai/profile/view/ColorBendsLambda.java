/*
 * Captures the modifier, color list and render mode of one ColorBendsAutoEffect call and replays
 * that call on invoke, so Compose can restart that shader effect during recomposition.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorBendsLambda implements Function2 {
    public final Modifier modifier;
    public final List colors;
    public final ColorBendsRenderMode renderMode;
    public final int flags;

    public ColorBendsLambda(Modifier modifier, List colors, ColorBendsRenderMode renderMode, int flags) {
        this.modifier = modifier;
        this.colors = colors;
        this.renderMode = renderMode;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // Bit 0 of the stored flags is forced on to mark a re-run. The Integer passed to invoke
        // plays no part in the call.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ColorBendsShaderEffectKt.ColorBendsAutoEffect(this.modifier, this.colors, this.renderMode, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
