/*
 * Keeps a font family name as raw CSS text, with no parsing and no validity rule of its own. The
 * nested resolver hands out the shared pool, creates instances and stores the chosen one in
 * StyleSet.fontFamily.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class FontFamily(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<String?>(name, cssValueText, styleProvider), Serializable {
  companion object {
    private const val serialVersionUID = 1L
    /**
     * Declared var, so the map reference can be swapped. getCache reads the field on every call,
     * so replacing it changes the pool used from then on.
     */
    private var FONTFAMILYPOOL = ConcurrentHashMap<String, FontFamily>(8)
    @JvmStatic
    public fun obtainParser(): StyleResolver<*> {
      return FontFamilyParser
    }
  }

  // Creates pooled FontFamily styles and applies them to a StyleSet
  object FontFamilyParser : StyleResolver<FontFamily>() {
    override fun getCache(): MutableMap<String, FontFamily>? {
      return FONTFAMILYPOOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): FontFamily {
      return FontFamily(name, content, styleProvider)
    }

    override fun applyStyle(styleSet: StyleSet, attribute: FontFamily) {
      styleSet.fontFamily = attribute
    }
  }

  override fun parse(cssValueText: String): String? {
    // The text is returned exactly as given: no trimming, quote removal or splitting. A list such
    // as "serif, monospace" stays one string.
    return cssValueText
  }
}
