/*
 * Implements StyleProvider2 on top of four optional holders: a font size pool, theme tokens, token
 * sets and an extras cache, and a lookup returns null when the holder it needs is unset. Font
 * sizes fall back from the requested level to LEVEL_0, with one extra step for LEVEL_3. Labels
 * come from a variant's flattened token map, tried first by a numeric mode-and-level code, then by
 * mode name, level suffix and a default suffix.
 */
package app.style

import android.text.TextUtils
import app.style.CssTokens.TokenInfo
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import com.velreren.qyui.utils.Logger2
import ui.style.StyleTokens

class CssTokenResolver : StyleProvider2 {

    var fontSizes: FontSizePool? = null

    var themeTokens: StyleHolder? = null

    var tokenSets: CssTokens? = null

    var extras: StyleCache? = null

    override fun resolveFontSize(fontKey: String, fontSizeLevel: FontSizeLevel): String? {
        if (fontSizes == null) {
            return null
        }
        val fontSizePool: FontSizePool = fontSizes!!
        var fontSize = fontSizePool.fontSizePool[fontSizeLevel]?.get(fontKey)
        // Only LEVEL_3 gets an extra try at its lowFontSizeLevel; other levels go straight to
        // LEVEL_0. isEmpty treats null and "" the same.
        if (TextUtils.isEmpty(fontSize) && fontSizeLevel === FontSizeLevel.LEVEL_3) {
            fontSize = fontSizePool.fontSizePool[fontSizeLevel.lowFontSizeLevel]?.get(fontKey)
        }
        if (TextUtils.isEmpty(fontSize)) {
            fontSize = fontSizePool.fontSizePool[FontSizeLevel.LEVEL_0]?.get(fontKey)
        }
        return fontSize
    }

    override fun getConfig(): StyleTokens? {
        return this.themeTokens?.styleSource
    }

    override fun <T> getTyped(key: String): T? {
        // T is erased at runtime, so as? cannot reject a stored value of another type; a mismatch
        // shows up only where the caller uses the value.
        return this.extras?.cache?.get(key) as? T
    }

    override fun resolveLabel(tokenInfo: TokenInfo): String? {
        val tokenSets = this.tokenSets ?: return null
        try {
            val variant: String? = tokenInfo.variant
            if (TextUtils.isEmpty(variant)) {
                Logger2.debug("CssTokenManager", "$variant is null")
                return null
            }
            // Missing level and mode are written back into the caller's tokenInfo. Mode falls back
            // to CssTokens.defaultMode, then to "light".
            if (tokenInfo.level == null) {
                tokenInfo.level = FontSizeLevel.LEVEL_0
            }
            if (TextUtils.isEmpty(tokenInfo.mode)) {
                tokenInfo.mode = CssTokens.defaultMode ?: "light"
            }
            val tokenSets0 = tokenSets.tokens
            if (tokenSets0 != null && tokenSets0.tokenMap.isNotEmpty() && variant != null) {
                val stringHashMap = tokenSets0.tokenMap[variant]?.toMutableMap()
                if (stringHashMap != null) {
                    val token = CssTokens.flattenTokens(stringHashMap)
                    val levelV = if (tokenInfo.level === FontSizeLevel.LEVEL_3) {
                        CssTokens.FontSizeLevelSuffix.levelSuffix(FontSizeLevel.LEVEL_2)
                    } else {
                        CssTokens.FontSizeLevelSuffix.levelSuffix(FontSizeLevel.LEVEL_0)
                    }
                    // These codes match the ones flattenTokens gives "light" and "dark", so the OR
                    // below can hit a flattened key.
                    val modeV = when (tokenInfo.mode) {
                        "light" -> 50
                        "dark" -> 51
                        else -> 50
                    }
                    val levelK = when (tokenInfo.level) {
                        FontSizeLevel.LEVEL_0 -> 1
                        FontSizeLevel.LEVEL_1 -> 2
                        FontSizeLevel.LEVEL_2 -> 3
                        FontSizeLevel.LEVEL_3 -> 4
                        FontSizeLevel.LEVEL_4 -> 5
                        else -> 1
                    }
                    // Example: mode "dark" at LEVEL_2 gives 3 or 51 = 51, so key "51" is tried
                    // first. After that come the mode name, the level's suffix ("xl"), and then
                    // levelV, which is "xl" for LEVEL_3 and "d" otherwise.
                    return token[(levelK or modeV).toString()] ?: (token[tokenInfo.mode]
                        ?: (token[CssTokens.FontSizeLevelSuffix.levelSuffix(tokenInfo.level)]
                            ?: token[levelV] ?: return null))
                }
            }
        } catch (e: Exception) {
            // Any exception during lookup is logged and the method returns null.
            Logger2.error(
                "CssTokenManager",
                "get " + tokenInfo + " error:" + e.message
            )
        }
        return null
    }

    override fun resolveValue(key: String): String? {
        // Plain attribute lookup on the theme tokens, with no level or mode handling.
        return themeTokens?.attributes?.get(key)
    }

}
