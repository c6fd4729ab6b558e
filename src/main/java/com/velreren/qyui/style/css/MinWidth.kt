/*
 * Declares a minimum-width style that inherits its parsing from Size. MinWidthParser connects it
 * to the style resolver: it returns a shared concurrent pool as its cache, builds MinWidth
 * instances from a name and raw text, and stores them in StyleSet.minWidth.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class MinWidth(name: String, cssValueText: String, styleProvider: StyleProvider2?)
  : Size(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L

    /**
     * Kept apart from the MaxWidth pool, so each cache holds only its own type, as the MinWidth
     * value type of the map requires.
     */
    private val MIN_WIDTH_POOL = ConcurrentHashMap<String, MinWidth>(8)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return MinWidthParser
    }
  }

  object MinWidthParser : StyleResolver<MinWidth>() {
    override fun getCache(): MutableMap<String, MinWidth>? {
      return MIN_WIDTH_POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): MinWidth {
      return MinWidth(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: MinWidth
    ) {
      // Only minWidth is written here; maxWidth is set by MaxWidthParser.
      styleSet.minWidth = attribute
    }
  }
}
