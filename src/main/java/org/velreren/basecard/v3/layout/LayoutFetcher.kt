/*
 * Process-wide store of layout providers keyed by theme CSS name, held in a ConcurrentHashMap.
 * getLayoutName maps a theme name to its provider's layout name. getLayoutFromCache2 is
 * synchronized: for an empty name it uses the layout name of the "CARD_BASE_NAME" theme, asks
 * ThemeCacheLoader for that cached theme, and returns null.
 */
package org.velreren.basecard.v3.layout

import android.text.TextUtils
import app.card.context.CardContext
import java.util.concurrent.ConcurrentHashMap
import app.lookup.ThemeCacheLoader
import org.velreren.basecard.common.exception.CardRuntimeException

/**
 * 版式处理
 */
object LayoutFetcher {
    @JvmField
    val layoutCache = ConcurrentHashMap<String, LayoutProvider>(2)

    /**
     * 加载layout名称
     */
    @JvmStatic
    fun getLayoutName(theme_css: String?): String? {
        // A null or empty name gives null; a non-empty name with no cached provider gives
        // "base_layout".
        return if (TextUtils.isEmpty(theme_css)) {
            null
        } else layoutCache[theme_css!!]?.layoutName ?: "base_layout"

    }

    /**
     * 从缓存里面获取Layout
     */
    @JvmStatic
    @Synchronized
    fun getLayoutFromCache2(layoutName: String?): CssLayout? {
        var inline_layoutName = layoutName
        if (TextUtils.isEmpty(inline_layoutName)) {
            val exception = CardRuntimeException(" getLayoutFromCache() layoutName is null")
            // "CARD_BASE_NAME" is not empty, so getLayoutName returns at least "base_layout" here,
            // and the !! below cannot fail.
            inline_layoutName = getLayoutName("CARD_BASE_NAME")
        }
        val config = CardContext.config
        ThemeCacheLoader.getCachedTheme(inline_layoutName!!, true)
        return null
    }

    interface LayoutProvider {
        /**
         * layout type
         */
        val layoutType: String

        /**
         * layout名称
         */
        val layoutName: String

        /**
         * layout version (sent with card requests as layout_v)
         */
        val version: String
    }
}
