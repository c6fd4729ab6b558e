/*
 * Captures a general TabStyle with the enabled flag, content color, size and changed flags, and on
 * each invoke calls renderTabContent with them and the supplied Composer; the second invoke
 * argument is ignored.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabStylesContent implements Function2 {
    public final TabStyle $tabStyle$inlined;
    public final boolean $enabled$inlined;
    public final long $contentColor$inlined;
    public final float $size$inlined;
    public final int $$changed$inlined;

    public TabStylesContent(TabStyle style,boolean enabled,long color,float size,int changed) {
        this.$tabStyle$inlined = style;
        this.$enabled$inlined = enabled;
        this.$contentColor$inlined = color;
        this.$size$inlined = size;
        this.$$changed$inlined = changed;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;
        // Bit 0 is OR-ed into the stored flags so the re-executed renderTabContent does not skip,
        // even if its inputs equal last time's.
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed$inlined | 1);

        TabItemRenderersKt.renderTabContent(this.$tabStyle$inlined, this.$enabled$inlined, this.$contentColor$inlined, this.$size$inlined, composer, defaultComposerUpdate0);
        return Unit.INSTANCE;
    }

}
