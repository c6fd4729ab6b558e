/*
 * Declares a maximum-width style that inherits its parsing from Size. MaxWidthParser connects it
 * to the style resolver: it returns a shared concurrent pool as its cache, builds MaxWidth
 * instances from a name and raw text, and stores them in StyleSet.maxWidth.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class MaxWidth(name: String, cssValueText: String, styleProvider: StyleProvider2?)
  : Size(name, cssValueText, styleProvider), Serializable {
  companion object {
    private const val serialVersionUID = 1L

    /**
     * Kept apart from the MinWidth pool, so a maximum and a minimum width parsed from the same
     * text are never mixed up in a cache.
     */
    private val MAX_WIDTH_POOL = ConcurrentHashMap<String, MaxWidth>(8)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return MaxWidthParser
    }
  }

  object MaxWidthParser : StyleResolver<MaxWidth>() {
    override fun getCache(): MutableMap<String, MaxWidth>? {
      return MAX_WIDTH_POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): MaxWidth {
      return MaxWidth(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: MaxWidth
    ) {
      // Only maxWidth is written here; minWidth is set by MinWidthParser.
      styleSet.maxWidth = attribute
    }
  }
}
