/*
 * Keeps the theme, color provider, font provider and content of one ThemeLocals.ProvideAppTheme
 * call, so Compose can repeat that call on recomposition with the same values.
 */
package com.velreren.video.qyui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velreren.video.qyui.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeContentWrapper implements Function2 {
    public final Function2 content;
    public final ColorTokenProvider colorProvider;
    public final FontTokenProvider fontProvider;
    public final AppTheme theme;
    public final int changedFlags;

    public ThemeContentWrapper(AppTheme appTheme, ColorTokenProvider colorTokenProvider, FontTokenProvider fontTokenProvider, Function2 function2, int i) {
        this.theme = appTheme;
        this.colorProvider = colorTokenProvider;
        this.fontProvider = fontTokenProvider;
        this.content = function2;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Setting bit 1 on the saved flags before updateChangedFlags follows the Compose restart
        // convention of forcing the replayed call as changed; the Composer arrives as the first
        // invoke argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ThemeLocals.ProvideAppTheme(this.theme, this.colorProvider, this.fontProvider, this.content, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
