/*
 * Keeps the enabled flag, color, size and changed flags for a custom tab and replays
 * renderCustomTab with them on the Composer that invoke receives.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabTextContent implements Function2 {
    public final boolean $enabled;
    public final long $color;
    public final float $size;
    public final int $$changed;

    public TabTextContent(TabStyle.CustomStyle style, boolean enabled, long color, float size, int changed) {
        this.$enabled = enabled;
        this.$color = color;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;
        // 简单的自定义组件 - 显示标签
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);

        // The first renderer argument is null; the CustomStyle given to the constructor is not
        // kept.
        TabItemRenderersKt.renderCustomTab(null, this.$enabled, this.$color, this.$size, composer, defaultComposerUpdate0);
        return Unit.INSTANCE;
    }

}
