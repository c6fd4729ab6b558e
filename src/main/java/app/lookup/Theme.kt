/*
 * Holds a named theme and a cache of parsed StyleSets, and builds styles on demand through its
 * themeContext. Token lookups from StyleProvider2 go straight to the context's themeTokenProvider
 * and yield null when no context is set. createStyle wraps its arguments in a StyleParseInfo at
 * LEVEL_0 and calls parseStyle. parseStyle reuses a cached set that is not older than the
 * context's timestamp. Otherwise it collects and resolves properties through the context, builds a
 * new set with the context's parser and stores it under the cache key.
 */
package app.lookup

import android.text.TextUtils
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import com.velreren.qyui.style.provider.StyleListener
import java.util.concurrent.ConcurrentHashMap
import app.style.CssTokens
import app.style.StyleProvider2
import ui.style.StyleTokens

class Theme(var name: String) : StyleProvider2 {
    /**
     * Read by parseStyle under StyleParseInfo.cacheKey(); isValid also counts a non-empty pool as
     * a usable theme.
     */
    @JvmField
    val stylePool = ConcurrentHashMap<String, StyleSet>()

    var version: String? = null

    var isEnabled: Boolean = true

    /** False for a page's own theme (built from the page's css), true for the global theme. */
    var isGlobal: Boolean = true

    var provider: StyleListener? = null
    var themeContext: CssStyleResolver? = null
    /**
     * Created by the first putExtra, so until then getExtra returns null for every key.
     */
    private var extraData: ConcurrentHashMap<String, Any>? = null

    override fun resolveFontSize(fontKey: String, fontSizeLevel: FontSizeLevel): String? {
        return themeContext?.themeTokenProvider?.resolveFontSize(fontKey, fontSizeLevel)
    }

    override fun getConfig(): StyleTokens? {
        return themeContext?.themeTokenProvider?.getConfig()
    }

    override fun <T> getTyped(key: String): T? {
        return themeContext?.themeTokenProvider?.getTyped(key)
    }

    override fun resolveLabel(tokenInfo: CssTokens.TokenInfo): String? {
        return themeContext?.themeTokenProvider?.resolveLabel(tokenInfo)
    }

    override fun resolveValue(key: String): String? {
        return themeContext?.themeTokenProvider?.resolveValue(key)
    }

    /**
     * The cast to T is unchecked, so a wrong type fails only where the caller uses the result.
     */
    fun <T> getExtra(key: String): T? =
        extraData?.get(key)?.let { it as T }

    /**
     * 创建 Style
     */
    fun createStyle(version: String?, name: String?, params: Map<String, Any>?): StyleSet? {
        // The font size level is fixed at LEVEL_0, so sets built here always carry that level in
        // their cache key.
        val parseInfo = StyleParseInfo(name, params, FontSizeLevel.LEVEL_0, version)
        val styles = parseStyle(parseInfo)
        return styles
    }

    /**
     * 创建 Style
     */
    fun parseStyle(parseInfo: StyleParseInfo): StyleSet? {
        // A lookup with neither params nor name is reported to CssParserMonitor and returns null
        // without touching the cache.
        val templateName: String? = parseInfo.name
        val params = parseInfo.params
        if ((params == null || params.isEmpty()) && (templateName == null || templateName.isEmpty())) {
            CssParserMonitor.report(templateName)
            return null
        }
        // A cached set is reused only while the context timestamp is not later than the set's
        // timeStamp. For example, context 5 and set 5 reuses it, while context 6 forces a rebuild.
        // Without a context, the cached set (or null) is returned unchanged.
        var styleId: String = parseInfo.cacheKey()

        // 优先检查缓存
        var styleSet: StyleSet? = stylePool[styleId]

        // 开始解析前校验 Style 是否过期
        if (themeContext != null && styleSet != null &&
            themeContext!!.timestamp <= styleSet.timeStamp
        ) return styleSet


        // 解析
        if (themeContext != null) {
            // New sets are stored in the pool of the context's theme, which this Theme reads back
            // only when that theme is itself.
            val parser = themeContext!!.themeParser
            val theme = themeContext!!.theme
            val styles = theme.stylePool
            // Name-only path: every property comes from the context's collectStyles for this parse
            // info.
            if (params == null || params.isEmpty()) { //名字不为空
                if (templateName != null && templateName.isNotEmpty()) {
                    val collectParams = themeContext!!.collectStyles(parseInfo)
                    themeContext!!.resolveStyles(parseInfo, collectParams)
                    // The !! makes a null result from createStyleSet throw instead of caching
                    // nothing.
                    val params0 = parser.createStyleSet(
                        theme, parseInfo.version, parseInfo.fondSizeLevel,
                        parseInfo.cacheKey(), collectParams as HashMap<String, Any?>
                    )!!
                    if (parseInfo.cacheKey() == null) styles[params0.name] = params0 else styles[parseInfo.cacheKey()] = params0
                    styleSet = params0
                }
            } else { //辅助下发
                // Params path: the given params overlay the collected properties, so a param
                // replaces a collected value with the same key.
                val collectParams = themeContext!!.collectStyles(parseInfo)

                //haveParams 是否有辅助下发
                val haveParams: Boolean = params != null && !params.isEmpty()
                if (haveParams) {
                    for (entry: Map.Entry<String, Any> in params.entries) {
                        collectParams[entry.key] = entry.value
                    }
                }
                // If neither source yields a property, nothing is built and styleSet keeps the
                // stale or missing cached value.
                if(collectParams.isNotEmpty()) {
                    themeContext!!.resolveStyles(parseInfo, collectParams)
                    val tmp = parser.createStyleSet(theme, parseInfo.version, parseInfo.fondSizeLevel, parseInfo.cacheKey(), collectParams as HashMap<String, Any?>)!!
                    if (parseInfo.cacheKey() == null) styles[tmp.name] = tmp else styles[parseInfo.cacheKey()] = tmp
                    styleSet = tmp
                }
            }
        }

        // An empty or missing result is reported but still returned, so callers must handle null
        // and empty sets.
        if (styleSet == null || styleSet.isEmpty()) {
            CssParserMonitor.report(templateName)
        }
        return styleSet
    }

    fun putExtra(key: String, value: Any) {
        if (extraData == null) {
            extraData = ConcurrentHashMap()
        }
        extraData!![key] = value
    }

    /**
     * Needs a non-empty name and version, plus either cached styles or a context that can build
     * them.
     */
    fun isValid(): Boolean = !TextUtils.isEmpty(name) &&
            !TextUtils.isEmpty(version) &&
            (stylePool.size > 0 || themeContext != null)

    override fun toString(): String {
        return "Theme{" +
                "createTimes=" + createCount +
                ", name=" + name +
                ", version=" + version +
                ", stylePool size=" + stylePool.size +
                ", themeContext is not null " + (themeContext != null) +
                " }"
    }

    /**
     * createCount counts every Theme constructed in the process and appears only in toString.
     */
    companion object {
        var unusedCount = 0
        private var createCount = 0
    }

    init {
        createCount++
    }
}
