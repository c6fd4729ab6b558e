/*
 * Stores a TextWithIconStyle and the other arguments of renderTextWithIconTab, then repeats that
 * call each time it is invoked with a Composer.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabSelectedContent implements Function2 {

    public final TabStyle.TextWithIconStyle $style;
    public final boolean $enabled;
    public final long $color;
    public final float $size;
    public final int $$changed;

    public TabSelectedContent(TabStyle.TextWithIconStyle style, boolean enabled, long color, float size, int changed) {
        this.$style = style;
        this.$enabled = enabled;
        this.$color = color;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;
        // 带图标的文字Tab
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);

        // The style goes through as given; the flags passed are the stored ones with the force bit
        // set, run through updateChangedFlags.
        TabItemRenderersKt.renderTextWithIconTab(this.$style, this.$enabled, this.$color, this.$size, composer, defaultComposerUpdate0);
        return Unit.INSTANCE;
    }

}
