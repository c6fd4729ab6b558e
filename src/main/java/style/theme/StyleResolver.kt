/*
 * Resolves a CSS property name and value into a style object of type T. A style provider is picked
 * from the style set, and created styles are cached by value, by font level and, for fixed themes,
 * by provider. resolve records the font level before looking anything up, and getCachedStyle
 * builds its key from that field, so a direct call uses the last level resolved. Subclasses create
 * styles, apply them and supply the cache; a null cache means no caching, and only valid styles
 * are cached or applied.
 */
package style.theme

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.QYCAttr
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import com.velreren.qyui.style.provider.StyleListener
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.render.provider.StyleProviderManager

abstract class StyleResolver<T : AbsStyle<*>> {
    var fontSizeLevel = FontSizeLevel.LEVEL_0

    fun resolve(styleSet: StyleSet?, styleListener: StyleListener?, name: String, content: String): T? {
        var s: T? = null
        fontSizeLevel = styleSet?.fontLevel ?: FontSizeLevel.LEVEL_0
        if (styleListener != null) {
            var provider: StyleProvider2? = null
            if (styleSet != null && styleSet.isFixedTheme) {
                val themeName = styleSet.themeName
                if (themeName != null) {
                    // Every path here casts the listener to StyleProviderManager, so any other
                    // StyleListener fails with ClassCastException.
                    provider = (styleListener as StyleProviderManager).getProvider(themeName)
                }
            } else {
                // Without a fixed theme, the variant for the current font level is looked up by
                // appending the level's suffix to the current provider's name. If that lookup
                // finds nothing, the current provider is used below.
                val fontName = (styleListener as StyleProviderManager).currentProvider?.name + fontSizeLevel.suffixName
                if (fontName != null) {
                    provider = (styleListener as StyleProviderManager).getProvider(fontName)
                }
            }

            if (provider == null) {
                provider = (styleListener as StyleProviderManager).currentProvider
            }

            s = getCachedStyle(provider, name, content, styleSet?.isFixedTheme, styleSet?.isOpenAttributeCache)
            // Valid reference values resolved under a non-fixed theme are registered as dynamic in
            // the manager, together with their style set.
            if (s != null && s.valid() && styleSet != null && AbsStyle.isRefValue(content) && !styleSet.isFixedTheme) {
                (styleListener as StyleProviderManager).addDynamicStyle(s)
                (styleListener as StyleProviderManager).addDynamicStyleSet(styleSet)
            }
        } else {
            s = getCachedStyle(null, name, content, styleSet?.isFixedTheme, styleSet?.isOpenAttributeCache)
        }
        if (styleSet != null && s != null && s.valid()) {
            applyStyle(styleSet, s)
        }
        return s
    }


    fun getCachedStyle(
        provider: StyleProvider2?,
        name: String,
        content: String,
        fixed: Boolean?,
        isOpenCache: Boolean?
    ): T? {
        // An empty name or content returns null without touching the cache.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) return null
        if (isOpenCache != null && !isOpenCache) {
            // with the attribute cache closed, reference values are created without caching
            if (AbsStyle.isRefValue(content)) {
                return createStyle(name, content, provider)
            }
        }

        val cache = getCache()
        // Example: content "#fff" at LEVEL_0 with a fixed provider named "dark" gives
        // "#fff&LEVEL_0&dark". The key gets a "QYC&" prefix when this resolver is a
        // QYCAttr.Parser.
        var cacheKey =
            (if (this is QYCAttr.Parser) "QYC&" else "") +
                    content

        cacheKey += "&" + fontSizeLevel.name
        val providerName = provider?.name
        if (!TextUtils.isEmpty(providerName) && fixed == true) {
            cacheKey += "&$providerName"
        }
        var style: T? = cache?.get(cacheKey)
        if (style == null) {
            style = if (AbsStyle.isRefValue(content)) {
                createStyle(name, content, provider)
            } else {
                // plain values do not depend on the provider
                createStyle(name, content, null)
            }
            if (style.valid() && cache != null) {
                cache.put(cacheKey, style)
            }
        } else {
            // A cached instance can be shared by several property names, so it takes the name of
            // the current request.
            style.mCssPropertyName = name
        }
        return style
    }


    abstract fun createStyle(key: String, value: String, provider: StyleProvider2?): T

    abstract fun applyStyle(styleSet: StyleSet, style: T)

    abstract fun getCache(): MutableMap<String, T>?
}
