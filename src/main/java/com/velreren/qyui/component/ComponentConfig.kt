/*
 * Holds process-wide configuration: the font family, font size level, theme and mark style
 * providers. It is reached through ComponentConfig.Instance.instance, which builds one instance on
 * first access under a synchronized lazy. Building it fills each provider's static holder with a
 * default if the holder is empty, then shares that same object, so providers installed before
 * first access are the ones used. Font size level and text mode are fixed values.
 */
package com.velreren.qyui.component

import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.font.IFontSizeLevelProvider.FontSizeLevel
import font.FontFamilyProviders
import font.FontSizeLevelProviders
import mark.MarkStyleProviders
import theme.ThemeProviders

class ComponentConfig {
    val providers: Providers = Providers().apply {
        if (FontFamilyProviders.instance == null) {
            FontFamilyProviders.instance = FontFamilyProviders.FontFamilyProvider()
        }
        fontFamilyProvider = FontFamilyProviders.instance!!
        if (FontSizeLevelProviders.instance == null) {
            FontSizeLevelProviders.instance = FontSizeLevelProviders.FontSizeLevelProvider()
        }
        fontSizeProvider = FontSizeLevelProviders.instance!!
        if (ThemeProviders.instance == null) {
            ThemeProviders.instance = ThemeProviders.ThemeProvider()
        }
        themeProvider = ThemeProviders.instance!!
        if (MarkStyleProviders.instance == null) {
            MarkStyleProviders.instance = MarkStyleProviders.MarkStyleProvider()
        }
        markStyleProvider = MarkStyleProviders.instance!!
    }

    // 固定返回默认字号等级
    fun getFontSizeLevel(): FontSizeLevel {
        return FontSizeLevel.LEVEL_0
    }

    // 固定返回浅色模式
    fun getTextMode(): QYCTextMode {
        return QYCTextMode.LIGHT
    }

    /**
     * These lateinit fields are assigned in the apply block of providers; a Providers created
     * elsewhere throws on any read until each field is assigned.
     */
    class Providers {
        lateinit var fontFamilyProvider: FontFamilyProviders.FontFamilyProvider
        lateinit var fontSizeProvider: FontSizeLevelProviders.FontSizeLevelProvider
        lateinit var themeProvider: ThemeProviders.ThemeProvider
        lateinit var markStyleProvider: MarkStyleProviders.MarkStyleProvider
    }

    object Instance {
        val instance: ComponentConfig
            get() = ComponentConfig.instanceLazy.value
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls build only one ComponentConfig.
         */
        @JvmField
        val instanceLazy: Lazy<ComponentConfig> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ComponentConfig() }
    }
}
