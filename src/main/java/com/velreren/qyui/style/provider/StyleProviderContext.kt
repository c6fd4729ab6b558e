/*
 * Holds the raw style text for one StyleProvider and turns it into styles on demand.
 * resolveStyleValue reads the text from styleMap or, when that is empty, builds a color
 * declaration from a design token. parseStyle splits a "name:value" declaration, parses it with
 * CssStyleParser and stores the result in the owning provider's pool.
 */
package com.velreren.qyui.style.provider

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.parser.CssStyleParser
import app.design.AuthTypeUtils
import ui.style.UIColor

internal class StyleProviderContext(
    val styleProvider: StyleProvider,
    styleParser: CssStyleParser,
    val styleMap: Map<String, String>, //Style的JSON表达，用于延迟解析
    val timeStamp: Long
) {
    /**
     * Volatile so that once checkInit sets the flag on one thread, lookups on other threads see
     * it.
     */
    internal @Volatile
    var hasVisitAll: Boolean = false

    /**
     * key可能来源StyleJson中，也可能来源[UIColor],需要特别处理UIColor场景
     * [UIColor]会根据主题值
     */
    internal fun resolveStyleValue(key: String): String? {
        var str: String? = styleMap[key]
        if (TextUtils.isEmpty(str)) {
            //处理UIColor的情形
            val isDarkModePool: Boolean = "dark" == styleProvider.name;
            val resolveDesignToken = AuthTypeUtils.resolveDesignToken(key)
            if (resolveDesignToken is UIColor) {
                val color = resolveDesignToken.resolveColorByTheme(isDarkModePool)
                // The mask drops alpha, so 0x80FF0000 becomes "#FF0000" and the result is
                // "color:#FF0000".
                str = String.format("#%06X", 0xFFFFFF and color)
                str = "color:$str"
            }
        }
        return str
    }

    internal fun parseStyle(styleKey: String, cssText: String, styleProvider: StyleProvider?): AbsStyle<*>? {
        try {
            if (cssText.contains(":")) {
                // A value that holds a second colon, such as a URL, splits into more than two
                // parts and is not parsed.
                val params = cssText.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (params.size == 2) {
                    val key = params[0]
                    val value = params[1]
                    val style = CssStyleParser.parseProperty(null, null, key, value, null)
                    if (style != null) {
                        this.styleProvider.putStyle(styleKey, style)
                    }
                    return style
                }
            }
        } catch (e: Exception) {
            // 解析失败时不中断，回退到下方的样式查找
            StyleProviderException("key:$styleKey value:$cssText", e)
        }
        // After a failed or skipped parse, only the pool of the given provider is checked. Passing
        // null, as checkInit does, gives null.
        return styleProvider?.getStyle(styleKey, false)
    }

    class StyleProviderException(message: String?, throwable: Throwable?) : RuntimeException(message, throwable)

    override fun toString(): String {
        return "StyleProviderContext(styleJson=$styleMap, timeStamp=$timeStamp, hasVisitAll=$hasVisitAll)"
    }
}
