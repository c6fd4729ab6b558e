/*
 * Maps each AppTheme to the shared light or dark ColorSchemeBase.
 */
package com.velreren.video.qyui

import app.theme.colors.ColorSchemeBase
import com.velreren.video.qyui.theme.AppTheme

/**
 * 颜色映射器实现
 */
class ThemeColorMapper : ColorTokenProvider {

    override fun resolveColorToken(theme: AppTheme): ColorSchemeBase {
        // The when is exhaustive, so a new theme value fails compilation here.
        return when (theme) {
            AppTheme.LIGHT -> ColorSchemeBase.light
            AppTheme.DARK -> ColorSchemeBase.dark
        }
    }

}
