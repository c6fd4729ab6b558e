/*
 * Contract mapping an AppTheme to a ColorSchemeBase, with a nested holder that keeps one shared
 * ThemeColorMapper as the default provider.
 */
package com.velreren.video.qyui;

import app.theme.colors.ColorSchemeBase;

import com.velreren.video.qyui.theme.AppTheme;

import org.jetbrains.annotations.NotNull;

public interface ColorTokenProvider {

    @NotNull
    ColorSchemeBase resolveColorToken(@NotNull AppTheme appTheme);

    final class ColorTokenProviderHolder {
        @NotNull
        public static final ThemeColorMapper defaultInstance = new ThemeColorMapper();
    }
}
