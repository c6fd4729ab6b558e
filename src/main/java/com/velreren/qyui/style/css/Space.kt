/*
 * Base for four-sided spacing styles. Text is split on spaces into top, right, bottom and left
 * Sizing values, as in CSS shorthand. Results are cached by their raw text in one pool shared by
 * every subclass. Subclasses read the four sides as Ints from the inherited attribute.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.style.unit.Spacing
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * space base style content
 *
 */
abstract class Space(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<Spacing>(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Keys are the untrimmed value text, so "4 8" and "4  8" are cached as separate entries.
         */
        private val pool: ConcurrentHashMap<String, Spacing> = ConcurrentHashMap<String, Spacing>(256)
    }

    fun parseCompletely(name: String, cssText: String): Spacing? {
        if (!TextUtils.isEmpty(cssText)) {
            // Trailing empty tokens are dropped, but inner ones from repeated spaces stay and are
            // skipped below.
            val token: Array<String> = cssText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            when (token.size) {
                // Text made only of spaces, such as "   ", splits into empty strings that are all
                // dropped, so it yields null.
                0 -> return null
                1 -> {
                    var size: Sizing = Sizing.obtain(token[0])
                    // A single unsupported token falls through to the final return and yields
                    // null.
                    if (size != Sizing.UNSUPPORT) {
                        // a single value applies to all four sides
                        val spacing = Spacing()
                        spacing.sizeRight = size
                        spacing.sizeLeft = spacing.sizeRight
                        spacing.sizeBottom = spacing.sizeLeft
                        spacing.sizeTop = spacing.sizeBottom

                        return spacing
                    }
                }
                else -> {
                    val spacing2 = Spacing()
                    var i = 0
                    // Index i only advances on non-empty tokens, so "4  8" still sets top to 4 and
                    // right to 8, and any token after the fourth is ignored.
                    for (s in token) {
                        val content = s.trim()
                        if (!TextUtils.isEmpty(content)) {
                            val sizing2 = Sizing.obtain(content)
                            when (i++) {
                                0 -> spacing2.sizeTop = sizing2
                                1 -> spacing2.sizeRight = sizing2
                                2 -> spacing2.sizeBottom = sizing2
                                3 -> spacing2.sizeLeft = sizing2
                                else -> {
                                }
                            }
                        }
                    }
                    return spacing2
                }
            }

        }
        return null
    }

    override fun parse(cssValueText: String): Spacing? {
        // Only non-null results are stored, so text that fails to parse is parsed again on every
        // call.
        var spacing: Spacing? = pool[cssValueText]
        if (spacing == null) {
            spacing = parseCompletely(mCssPropertyName, cssValueText)
            if (spacing != null) {
                pool.put(cssValueText, spacing)
            }
        }
        return spacing
    }

    fun getTop(): Int = attribute.top

    fun getRight(): Int = attribute.right

    fun getBottom(): Int = attribute.bottom

    fun getLeft(): Int = attribute.left
}
