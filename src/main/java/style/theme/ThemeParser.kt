/*
 * Builds theme style data from a CssModel. It creates StyleSets bound to a StyleSetConfig, turns
 * skin data into a StyleHolder with a color token table, and registers global CSS providers on the
 * theme's StyleProviderManager. It also merges two provider managers and reads CSS tokens,
 * per-manufacturer font settings and nested token tables. The startTime captured at construction
 * is handed to every StyleSetConfig and provider context as their timestamp. Several parse methods
 * swallow cast or parse errors and return null or a partly filled holder instead of throwing.
 */
package style.theme

import android.os.Build
import android.text.TextUtils
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import com.velreren.qyui.style.parser.CssStyleParser
import com.velreren.qyui.style.parser.StyleParserHolder
import com.velreren.qyui.style.provider.CompositeStyleProvider
import com.velreren.qyui.style.provider.StyleListener
import com.velreren.qyui.style.provider.StyleProvider
import com.velreren.qyui.style.provider.StyleProviderContext
import com.velreren.qyui.style.render.provider.StyleProviderManager
import com.velreren.qyui.style.theme.CssModel
import com.velreren.qyui.utils.ColorUtils2
import com.velreren.qyui.utils.Logger2
import cmp.style.css.StyleSetConfig
import app.design.AuthTypeUtils
import app.lookup.Theme
import ui.style.CustomThemeTokens
import app.style.CssTokens
import app.style.StyleCache
import app.style.StyleHolder
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class ThemeParser {
    /**
     * Fixed at construction, so every style set and provider this parser builds shares one
     * timestamp.
     */
    val startTime = System.currentTimeMillis()
    private val cssParser = CssStyleParser
    private val styleParser = StyleParserHolder()


    /**
     * 创建
     */
    fun createStyleSet(
        theme: Theme,
        themeName: String?,
        fondLevel: FontSizeLevel,
        cssName: String,
        map: HashMap<String, Any?>?
    ): StyleSet? {
        // Never returns null here, and a null map is replaced by an empty one.
        val styleSet = StyleSet(cssName, themeName, fondLevel)
        val styleSetContext = StyleSetConfig(styleSet, theme, map ?: emptyMap<String, Any?>(), cssParser, startTime)
        styleSet.styleSetContext = styleSetContext
        return styleSet
    }

    fun parseSkinTokens(model: CssModel?): StyleHolder? {
        try {
            val tokens = model?.skinData
            // Only non-empty skin data yields a holder; empty or missing data, or any exception
            // below, leads to null.
            if (!tokens.isNullOrEmpty()) {
                val styleHolder = StyleHolder()
                val styleSource = CustomThemeTokens()
                model?.skinData?.let {
                    for (key in it.keys) {
                        val value = it[key]
                        // Dotted keys become dashed ones: "text.color" becomes "text-color". The
                        // token map then stores them normalized by AuthTypeUtils.
                        val cssKey = key.replace('.', '-')
                        if (styleHolder.attributes == null) {
                            styleHolder.attributes = ConcurrentHashMap()
                        }
                        // The attributes map is created lazily. A null value removes the key, but
                        // it still gets an entry in the token map below.
                        if (value != null) {
                            styleHolder.attributes!![cssKey] = value
                        } else {
                            styleHolder.attributes!!.remove(cssKey)
                        }
                        val color = ColorUtils2.parseColor(0, value)
                        styleSource.tokenMap[AuthTypeUtils.normalizeKey(cssKey)] = color
                    }
                    styleHolder.styleSource = styleSource
                }
                return styleHolder
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * 加载全局的css
     */
    fun loadGlobalCsses(theme: Theme, model: CssModel) {
        (model.data?.get("globalCsses") as Map<String, Any?>?)?.let {
            // Set before the contexts are built, because each context copies the timestamp.
            styleParser.timestamp = startTime
            for (entry in it) {
                val name = entry.key
                // A value that is not a map throws ClassCastException, which is not caught in this
                // method.
                val styleMap = entry.value as Map<String, String>
                val styleSet = StyleProvider(name)
                val providerContext =
                    StyleProviderContext(styleSet, styleParser.parser, styleMap, styleParser.timestamp)
                styleSet.styleProviderContext = providerContext
                // The provider named "light" becomes current. theme.provider must be a non-null
                // StyleProviderManager.
                if (name == "light") {
                    (theme.provider!! as StyleProviderManager).currentProvider = styleSet
                }
                (theme.provider!! as StyleProviderManager).providersByName[styleSet.name] = styleSet
            }

            // xxl providers fall back to their base provider
            (theme.provider as StyleProviderManager?)?.getProvider("light_xxl")?.let { provider ->
                (provider as StyleProvider).parentStyleProvider =
                    (theme.provider as StyleProviderManager?)?.getProvider("light")
            }

            (theme.provider as StyleProviderManager?)?.getProvider("dark_xxl")?.let { provider ->
                (provider as StyleProvider).parentStyleProvider =
                    (theme.provider as StyleProviderManager?)?.getProvider("dark")
            }
        }
    }

    companion object {

        /**
         * Merges newSet into oldSet in place and returns oldSet. A key held by both managers gets
         * a composite whose parents are the old provider, then the new one. A key only in newSet
         * gets a composite wrapping just the new provider. Keys present in oldSet but null in
         * newSet are left untouched.
         */
        fun mergeProviders(oldSet: StyleListener?, newSet: StyleListener?): StyleListener? {
            var currentComposite: CompositeStyleProvider? = null
            val oldStyleSetMapProvider = (oldSet as StyleProviderManager?)?.providersByName
            // If oldSet is null or has no provider map, newSet is returned unchanged.
            if (oldStyleSetMapProvider == null) {
                return newSet
            }
            // The current name comes from oldSet, or from newSet's current provider when oldSet's
            // name is empty.
            var currentProviderName = (oldSet as StyleProviderManager?)?.currentName
            if (TextUtils.isEmpty(currentProviderName)) {
                currentProviderName = (newSet as StyleProviderManager?)?.currentProvider?.name
            }
            (newSet as StyleProviderManager?)?.providersByName?.let { newStyleSetMapProvider ->
                for ((k, newSetProvider) in newStyleSetMapProvider) {
                    val oldSetProvider = oldStyleSetMapProvider[k]
                    if (oldSetProvider != null && newSetProvider != null) {
                        val compositeProvider = CompositeStyleProvider(k)
                        compositeProvider.parents.add(oldSetProvider)
                        compositeProvider.parents.add(newSetProvider)
                        oldStyleSetMapProvider[k] = compositeProvider
                        // Example: both managers hold "light" and the current name is "light", so
                        // that composite becomes oldSet's current provider.
                        if (currentProviderName == k) {
                            currentComposite = compositeProvider
                        }
                        continue
                    }
                    if (oldSetProvider == null) {
                        val compositeProvider = CompositeStyleProvider(k)
                        newSetProvider?.let {
                            compositeProvider.parents.add(it)
                        }
                        // A composite under an empty key is not stored, though it can still become
                        // current.
                        if (!TextUtils.isEmpty(k)) {
                            oldStyleSetMapProvider[k] = compositeProvider
                        }
                        if (currentProviderName == k) {
                            currentComposite = compositeProvider
                        }
                    }
                }
            }
            // If no composite matched the current name, oldSet keeps its current provider.
            currentComposite?.let {
                (oldSet as StyleProviderManager).currentProvider = it
            }
            return oldSet
        }

        fun parseCssTokens(model: CssModel): StyleCache? {
            try {
                val styleCache = StyleCache()
                model.isGlobalCssMode
                // A non-string token value throws ClassCastException, which makes this method
                // return null.
                val tokens = model.data?.get("css_token") as Map<String, Any?>?
                tokens?.let { css_token ->
                    for (key in css_token.keys) {
                        val value = css_token[key] as String?
                        if (styleCache.cache == null) {
                            styleCache.cache = ConcurrentHashMap()
                        }
                        if (value != null) {
                            styleCache.cache!![key] = value
                        } else {
                            styleCache.cache!!.remove(key)
                        }
                    }
                }
                // Returned even without tokens, in which case its cache stays null.
                return styleCache
            } catch (e: ClassCastException) {

            }
            return null
        }

        fun parseSettings(model: CssModel) {
            if (model.isGlobalCssMode) {
                // The manufacturer name is upper-cased with the default locale and looked up under
                // other.font.
                val manufacturer = Build.MANUFACTURER?.uppercase(Locale.getDefault()) //获取生产厂商的名称
                val other = model.data?.get("other") as Map<String, Any?>?
                val font = other?.get("font") as Map<String?, Any?>?
                font?.let {
                    (it[manufacturer] as String?)?.let { manuName ->
                        Theme.unusedCount = manuName.substring(manuName.indexOf(":") + 1).trim().toIntOrNull() ?: 0
                    }
                }
            }
        }

        fun parseTokens(model: CssModel): CssTokens {
            val styleCache = CssTokens()
            try {
                model.isGlobalCssMode
            } catch (e: Exception) {
                // A failure while reading the mode flag is logged, not thrown.
                Logger2.logError("ThemeParser", "init native token error:${e.message}")
            }
            model.data?.let { data ->
                data["tokens"]?.let { tokens ->
                    try {
                        // This cast only checks the outer Map, so the inner values are not
                        // verified here.
                        val tokenMap = tokens as Map<String, Map<String, String>>
                        val currentTokens = styleCache.tokens
                        if (currentTokens == null) {
                            if (tokenMap.isNotEmpty()) {
                                // When the holder has no token set, a non-empty table is copied
                                // into a new mutable TokenSet.
                                val tokenTable = CssTokens.TokenSet()
                                tokenTable.tokenMap = tokenMap.toMutableMap()
                                styleCache.tokens = tokenTable
                            }
                        } else {
                            currentTokens.tokenMap + tokenMap
                        }
                    } catch (e: Exception) {
                        // A cast failure is logged together with the raw tokens.
                        Logger2.logError("ThemeParser", "init net token error:${e.message}\n${tokens}")
                    }
                }
            }

            // Always returned, even when the tokens could not be read.
            return styleCache
        }
    }

    /**
     * Equality and hashing follow the wrapped theme.
     */
    data class ThemeParserInfo(
        val theme: Theme
    )
}
