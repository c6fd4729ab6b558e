/*
 * Supplies default StyleProvider2 behavior: every key counts as cacheable, and no raw style value
 * is returned. It keeps one theme token provider, read and written through a plain getter and
 * setter.
 */
package com.velreren.qyui.style.provider

import app.style.StyleProvider2 as ThemeTokenProvider

/**
 * 提供默认实现
 */
abstract class BaseStyleProvider : StyleProvider2 {

    private var themeTokenProvider: ThemeTokenProvider? = null;

    override fun isCanCache(styleKey: String): Boolean = true;

    override fun getStyleValue(styleKey: String): String? = null;

    override fun getThemeTokenProvider(): ThemeTokenProvider? {
        return themeTokenProvider
    }

    override fun setThemeTokenProvide(themeTokenProvider: ThemeTokenProvider?) {
        this.themeTokenProvider = themeTokenProvider
    }
}
