/*
 * Reruns renderTextOnlyTab with a captured TextOnlyStyle plus the enabled flag, color, size and
 * changed flags; invoke takes the Composer from its first argument.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabIndicatorContent implements Function2 {

    /**
     * Unlike the icon, badge and custom holders in this package, this one keeps its style and
     * forwards it instead of null.
     */
    public final TabStyle.TextOnlyStyle $style;
    public final boolean $enabled;
    public final long $color;
    public final float $size;
    public final int $$changed;

    public TabIndicatorContent(TabStyle.TextOnlyStyle style, boolean enabled, long color, float size, int changed) {
        this.$style = style;
        this.$enabled = enabled;
        this.$color = color;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;
        // 纯文字Tab
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);

        TabItemRenderersKt.renderTextOnlyTab(this.$style, this.$enabled, this.$color, this.$size, composer, defaultComposerUpdate0);
        return Unit.INSTANCE;
    }

}
