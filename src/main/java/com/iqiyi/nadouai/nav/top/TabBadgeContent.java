/*
 * Captures enabled, color, size and the changed flags so that a renderIconTextTab call can be
 * rerun later. invoke casts its first argument to the Composer and ignores the second.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabBadgeContent implements Function2 {

    public final boolean $enabled;
    public final long $color;
    public final float $size;
    public final int $$changed;

    public TabBadgeContent(TabStyle.DotStyle style, boolean enabled, long color, float size, int changed) {
        this.$enabled = enabled;
        this.$color = color;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;
        // OR-ing in 1 sets Compose's force bit, so the rerun recomposes even when no captured
        // argument changed.
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);

        TabItemRenderersKt.renderIconTextTab(null, this.$enabled, this.$color, this.$size, composer, defaultComposerUpdate0);
        return Unit.INSTANCE;
    }

}
