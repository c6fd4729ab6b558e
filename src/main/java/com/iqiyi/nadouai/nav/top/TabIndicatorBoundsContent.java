/*
 * Holds the arguments of one renderTextIconTab call, including the caller's changed flags, and
 * reissues that call against the Composer handed to invoke.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabIndicatorBoundsContent implements Function2 {
    public final boolean $enabled;
    public final long $color;
    public final float $size;
    public final int $$changed;

    public TabIndicatorBoundsContent(TabStyle.BadgeStyle style, boolean enabled, long color, float size, int changed) {
        this.$enabled = enabled;
        this.$color = color;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;
        // The force bit is added to the stored flags before they go through updateChangedFlags, so
        // the rerun recomposes regardless of whether the arguments changed.
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);

        TabItemRenderersKt.renderTextIconTab(null, this.$enabled, this.$color, this.$size, composer, defaultComposerUpdate0);
        return Unit.INSTANCE;
    }

}
