/*
 * Parses a float alpha value and connects it to the style resolver. PressAlphaParser returns one
 * shared concurrent pool as its cache, builds PressAlpha instances from a name and raw text, and
 * stores them in StyleSet.pressAlpha.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class PressAlpha(name: String, cssValueText: String, styleProvider: StyleProvider2?)
  : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L

    /**
     * Shared by all PressAlpha instances through getCache, with an initial capacity of 32.
     */
    private val POOL = ConcurrentHashMap<String, PressAlpha>(32)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return PressAlphaParser
    }
  }

  // Falls back to fully opaque when the value is not a number.
  override fun parse(cssValueText: String): Float? {
    // The default is kept only when toFloat throws. "0.5" gives 0.5 and "half" gives 1. The result
    // is never null, and values such as "2" pass through unchanged.
    var alpha = 1f
    try {
      alpha = cssValueText.toFloat()
    } catch (e: NumberFormatException) {
    }
    return alpha
  }

  object PressAlphaParser : StyleResolver<PressAlpha>() {
    override fun getCache(): MutableMap<String, PressAlpha>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): PressAlpha {
      return PressAlpha(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: PressAlpha
    ) {
      // Replaces any alpha the StyleSet held before.
      styleSet.pressAlpha = attribute
    }
  }
}
