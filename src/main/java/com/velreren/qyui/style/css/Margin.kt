/*
 * Declares the margin style, a Space subclass that inherits all of its parsing. MarginParser
 * connects it to the style resolver: it returns one shared concurrent pool as its cache, creates
 * Margin instances from a name and raw text, and writes them to StyleSet.margin.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class Margin(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
  Space(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L

    /**
     * Starts with room for 1024 entries, more than any other pool in this package, and is shared
     * by every Margin through getCache.
     */
    private val POOL = ConcurrentHashMap<String, Margin>(1024)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return MarginParser
    }
  }

  object MarginParser : StyleResolver<Margin>() {
    override fun getCache(): MutableMap<String, Margin>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): Margin {
      return Margin(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: Margin
    ) {
      // Replaces whatever margin the StyleSet held before.
      styleSet.margin = attribute
    }
  }
}
