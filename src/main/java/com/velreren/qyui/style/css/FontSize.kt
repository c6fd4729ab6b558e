/*
 * Parses a font size into a Sizing and hands it to a StyleSet through the FontSizeParser
 * singleton. The init block runs initStyle only once, after this class's own properties, fontLevel
 * included, are assigned. Equality and hashing extend the base style with originalSize. The
 * resolver keeps instances in one static concurrent map and stores the chosen one as
 * styleSet.fontSize.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Sizing
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FontSize(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?,
    private val fontLevel: CssFontSizeLevelManager.FontSizeLevel
) : AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {
    // initStyle() from the super constructor is skipped until this flag is set below
    private var isFinishInit = false
    /**
     * Part of equals and hashCode, so changing it while the instance sits in a hash-based map or
     * set changes its hash.
     */
    var originalSize = 0

    val size: Float
        get() = attribute.size

    /**
     * Kotlin assigns this class's properties only after the super constructor returns, so the flag
     * is false here and initStyle runs exactly once.
     */
    init {
        if (!isFinishInit) {
            isFinishInit = true
            initStyle()
        }
    }

    override fun initStyle() {
        if (!isFinishInit) return
        super.initStyle()
    }

    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText, true)
    }

    /**
     * Zero passes, and any negative size makes the style invalid.
     */
    override fun valid(): Boolean {
        return attribute.size >= 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || FontSize::class.java != other.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val fontSize = other as FontSize
        return originalSize == fontSize.originalSize
    }

    override fun hashCode(): Int {
        // Example: a base hash of 7 and an originalSize of 12 give 7 * 31 + 12 = 229.
        return super.hashCode() * 31 + originalSize
    }

    object FontSizeParser : StyleResolver<FontSize>() {
        override fun getCache(): MutableMap<String, FontSize>? {
            return FONTSIZEPOOL
        }

        override fun applyStyle(styleSet: StyleSet, style: FontSize) {
            styleSet.fontSize = style as FontSize
        }

        override fun createStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?): FontSize {
            return FontSize(name, cssValueText, styleProvider, fontSizeLevel)
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FontSizeParser
        }

        private var FONTSIZEPOOL: ConcurrentHashMap<String, FontSize> =
            ConcurrentHashMap(32)
    }
}
