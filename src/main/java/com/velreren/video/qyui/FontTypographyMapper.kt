/*
 * Maps each FontLevel to a FontScheme by reading one lazily held ThemeLazyHolder value and casting
 * it.
 */
package com.velreren.video.qyui

import app.theme.font.FontScheme
import com.velreren.video.qyui.theme.font.FontLevel
import theme2.ThemeLazyHolder

/**
 * 字体排版映射器实现
 */
class FontTypographyMapper : FontTokenProvider {

    /**
     * The cast applies to the chosen value, so a non-FontScheme value throws ClassCastException.
     */
    override fun resolveFontToken(level: FontLevel): FontScheme {
        return when (level) {
            FontLevel.NORMAL -> ThemeLazyHolder.defaultColors.value
            FontLevel.LARGE -> ThemeLazyHolder.defaultTypography.value
            FontLevel.EXTRA_LARGE -> ThemeLazyHolder.defaultShapes.value
            FontLevel.EXTRA_EXTRA_LARGE -> ThemeLazyHolder.defaultIcons.value
            FontLevel.ELDER -> ThemeLazyHolder.defaultDimens.value
        } as FontScheme
    }

}
