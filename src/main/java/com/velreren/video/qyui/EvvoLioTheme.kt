package com.velreren.video.qyui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.colors.ColorSchemeBase
import app.theme.colors.DesignTokens
import app.theme.colors.QYTypography
import app.theme.font.FontScheme

/**
 * Accessors that only read theme values from composition locals. They must be read during
 * composition.
 */
object EvvoLioTheme {

    @JvmField
    val colorTokens = DesignTokens()

    /**
     * The result depends on both LocalAppTheme and LocalColorProvider, so providing a new value
     * for either one changes the scheme returned.
     */
    val colorToken: ColorSchemeBase
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalColorProvider.current.resolveColorToken(ThemeLocals.LocalAppTheme.current)

    /** The result depends on both LocalFontLevel and LocalFontProvider. */
    val fontSizeToken: FontScheme
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalFontProvider.current.resolveFontToken(ThemeLocals.LocalFontLevel.current)

    /** Typography is read directly from its local and is not mapped through a provider. */
    val typography: QYTypography
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalTypography.current
}
