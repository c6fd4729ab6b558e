/*
 * Declares the padding style, an open Space subclass that inherits all of its parsing.
 * PaddingParser connects it to the style resolver: it returns one shared concurrent pool as its
 * cache, builds Padding instances from a name and raw text, and assigns them to StyleSet.padding.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class Padding(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
  Space(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L

    /**
     * Shared by every Padding through getCache, with an initial capacity of 256.
     */
    private val POOL = ConcurrentHashMap<String, Padding>(256)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return PaddingParser
    }
  }

  object PaddingParser : StyleResolver<Padding>() {
    override fun getCache(): MutableMap<String, Padding>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): Padding {
      // Always builds a plain Padding, even though subclasses of this open class are possible.
      return Padding(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: Padding
    ) {
      styleSet.padding = attribute
    }
  }
}
