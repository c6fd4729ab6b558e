/*
 * Keeps parsed styles in a concurrent pool and fills it lazily from an attached
 * StyleProviderContext. That context parses raw style text and stores the results back through
 * putStyle. A lookup checks the pool first, then asks the context to resolve and parse the key,
 * and then falls back to parentStyleProvider. checkInit forces every entry of the context's
 * styleMap to be parsed once and then sets hasVisitAll.
 */
package com.velreren.qyui.style.provider

import androidx.annotation.Keep
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.utils.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * 样式的提供者，用来查找样式。
 * 支持层级嵌套。提供一种缓存机制
 */
@Keep
open class StyleProvider(private val providerName: String) : BaseStyleProvider() {

    override fun getName(): String = providerName


    var parentStyleProvider: StyleProvider2? = null;
    private val mStylePool = ConcurrentHashMap<String, AbsStyle<*>>();
    internal var styleProviderContext: StyleProviderContext? = null;

    companion object {
        const val TAG = "StyleProvider"
    }

    /**
     * Without a context this only logs the pool size. The hasVisitAll flag stops later calls from
     * parsing everything again.
     */
    fun checkInit() {
        styleProviderContext?.let { styleProviderContext ->
            if (!styleProviderContext.hasVisitAll) {
                for ((key, value) in styleProviderContext.styleMap) {
                    styleProviderContext.parseStyle(key, value, null);
                }
                styleProviderContext.hasVisitAll = true
            }
        }
        Logger2.debug(TAG, name, "  ", mStylePool.size);
    }

    override fun getStyle(styleKey: String): AbsStyle<*>? {
        var style = getStyle(styleKey, true)
        if (style == null && parentStyleProvider != null) {
            style = parentStyleProvider?.getStyle(styleKey)
        }
        return style
    }

    override fun getStyleValue(styleKey: String): String? {
        return styleProviderContext?.resolveStyleValue(styleKey);
    }

    open fun putStyle(styleKey: String, style: AbsStyle<*>) {
        mStylePool.put(styleKey, style)
    }

    override fun toString(): String {
        return "StyleProvider(name='$name', size=${mStylePool.size},context=${styleProviderContext})"
    }

    /**
     * When isVisitStyle is false only the pool is consulted. parseStyle uses this form as its
     * fallback, so the fallback can't loop back into parsing.
     */
    fun getStyle(styleKey: String, isVisitStyle: Boolean): AbsStyle<*>? {
        val style = mStylePool[styleKey]
        if (style != null && styleProviderContext?.hasVisitAll == true) {
            return style
        }
        if (style != null) {
            return style
        }
        if (!isVisitStyle) {
            return null
        }
        // If the context resolves no text for the key, this returns null directly, and the parent
        // is then tried by the one-argument getStyle.
        styleProviderContext?.let { provider ->
            return provider.resolveStyleValue(styleKey)?.let { value ->
                provider.parseStyle(styleKey, value, provider.styleProvider)
            }
        }
        // Reached only when there is no context, and style is null at this point.
        return style
    }
}
