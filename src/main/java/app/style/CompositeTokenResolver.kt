/*
 * Chains several StyleProvider2 instances and answers each lookup from the first one in list order
 * that gives a non-null result, or null when none does. The resolvers list is lateinit and must be
 * assigned before any call, otherwise Kotlin throws UninitializedPropertyAccessException.
 */
package app.style

import app.style.CssTokens.TokenInfo
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import ui.style.StyleTokens

class CompositeTokenResolver : StyleProvider2 {

    lateinit var resolvers: ArrayList<StyleProvider2>

    override fun resolveFontSize(fontKey: String, fontSizeLevel: FontSizeLevel): String? {
        resolvers.forEach jump@{
            // On null, return@jump moves on to the next resolver; a non-null value returns from
            // the enclosing method, because forEach is inline.
            return it.resolveFontSize(fontKey, fontSizeLevel) ?: return@jump
        }
        return null
    }

    override fun getConfig(): StyleTokens? {
        resolvers.forEach jump@{
            return it.getConfig() ?: return@jump
        }
        return null
    }

    override fun <T> getTyped(key: String): T? {
        resolvers.forEach jump@{
            return it.getTyped(key) ?: return@jump
        }
        return null;
    }

    override fun resolveLabel(tokenInfo: TokenInfo): String? {
        resolvers.forEach jump@{
            return it.resolveLabel(tokenInfo) ?: return@jump
        }
        return null
    }

    override fun resolveValue(key: String): String? {
        resolvers.forEach jump@{
            return it.resolveValue(key) ?: return@jump
        }
        return null
    }
}
