/*
 * Reads theme values from composition locals for Compose code: color and font schemes are resolved
 * by taking the current theme or font level and passing it to whichever provider is installed in
 * ThemeLocals, while typography is returned as provided. Each getter is read-only composable, so
 * it reads locals without emitting UI, and wraps its work in a trace section that is opened and
 * closed only while Compose tracing runs.
 */
package com.velreren.video.qyui;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ReadOnlyComposable;
import androidx.compose.runtime.internal.StabilityInferred;

import app.theme.colors.ColorSchemeBase;
import app.theme.colors.DesignTokens;
import app.theme.colors.QYTypography;
import app.theme.font.FontScheme;

import com.velreren.video.qyui.theme.AppTheme;
import com.velreren.video.qyui.theme.font.FontLevel;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class EvvoLioTheme {

    /**
     * Shared token set created once with the class; none of the getters below read it.
     */
    @NotNull
    public static final DesignTokens colorTokens = new DesignTokens();

    @Composable
    @ReadOnlyComposable
    @JvmName(name = "getColorToken")
    @NotNull
    public static ColorSchemeBase getColorToken(@Nullable Composer composer, int i) {
        // A trace section is opened only while tracing runs, and the caller's changed flags i are
        // passed as its dirty value.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(526143119, i, -1, "com.velreren.video.qyui.EvvoLioTheme.<get-colorToken> (AppGlobalConfig.kt:73)");
        }
        AppTheme appTheme = (AppTheme) composer.consume(ThemeLocals.LocalTheme);
        // Both the theme and the provider come from locals, so replacing either in ThemeLocals
        // changes the scheme returned here without touching callers.
        ColorSchemeBase colorTokenSchemeBase1 = ((ColorTokenProvider) composer.consume(ThemeLocals.LocalColorProvider)).resolveColorToken(appTheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return colorTokenSchemeBase1;
    }

    @Composable
    @ReadOnlyComposable
    @JvmName(name = "getFontSizeToken")
    @NotNull
    public static FontScheme getFontSizeToken(@Nullable Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(745804972, 6, -1, "com.velreren.video.qyui.EvvoLioTheme.<get-fontSizeToken> (AppGlobalConfig.kt:65)");
        }
        // Same pattern as the color getter: the current FontLevel goes in, and the installed
        // FontTokenProvider maps it to a FontScheme.
        FontLevel fontLevel = (FontLevel) composer.consume(ThemeLocals.LocalFontLevel);
        FontScheme fontTypography1 = ((FontTokenProvider) composer.consume(ThemeLocals.LocalFontProvider)).resolveFontToken(fontLevel);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return fontTypography1;
    }

    @Composable
    @ReadOnlyComposable
    @JvmName(name = "getTypography")
    @NotNull
    public static QYTypography getTypography(@Nullable Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1357515614, 0, -1, "com.velreren.video.qyui.EvvoLioTheme.<get-typography> (AppGlobalConfig.kt:57)");
        }
        // Typography needs no provider step; the value stored in the local is returned directly.
        QYTypography qYTypography1 = (QYTypography) composer.consume(ThemeLocals.LocalTypography);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return qYTypography1;
    }
}
