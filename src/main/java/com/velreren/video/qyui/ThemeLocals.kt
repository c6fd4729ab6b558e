package com.velreren.video.qyui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.colors.QYTypography
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.theme.font.FontLevel

/**
 * The composition locals of the app theme: the theme (light or dark), the font level, the
 * providers that map them to color and font tokens, and the typography. EvvoLioTheme reads them.
 */
object ThemeLocals {
    @JvmField
    val LocalAppTheme: ProvidableCompositionLocal<AppTheme> = compositionLocalOf { AppTheme.LIGHT }

    @JvmField
    val LocalFontLevel: ProvidableCompositionLocal<FontLevel> = compositionLocalOf { FontLevel.NORMAL }

    @JvmField
    val LocalColorProvider: ProvidableCompositionLocal<ColorTokenProvider> =
        staticCompositionLocalOf { ColorTokenProvider.ColorTokenProviderHolder.defaultInstance }

    @JvmField
    val LocalFontProvider: ProvidableCompositionLocal<FontTokenProvider> =
        staticCompositionLocalOf { FontTokenProvider.FontTokenProviderHolder.defaultProvider }

    /** Has no default: reading it outside a provider of typography fails. */
    @JvmField
    val LocalTypography: ProvidableCompositionLocal<QYTypography> =
        staticCompositionLocalOf { error("CompositionLocal LocalTypography not present") }

    /** The button and label text styles; the defaults of TextStyles where nothing provides them. */
    @JvmField
    val LocalTextStyles: ProvidableCompositionLocal<TextStyles> = staticCompositionLocalOf { TextStyles() }

    /**
     * Runs content under the given theme; a null provider keeps the default mapper of its kind.
     */
    @JvmStatic
    @Composable
    fun ProvideAppTheme(
        theme: AppTheme,
        colorProvider: ColorTokenProvider?,
        fontProvider: FontTokenProvider?,
        content: @Composable () -> Unit
    ) {
        CompositionLocalProvider(
            LocalAppTheme provides theme,
            LocalColorProvider provides (colorProvider ?: ColorTokenProvider.ColorTokenProviderHolder.defaultInstance),
            LocalFontProvider provides (fontProvider ?: FontTokenProvider.FontTokenProviderHolder.defaultProvider),
            content = content
        )
    }
}
