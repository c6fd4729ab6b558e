/*
 * Text colour style that takes its parsing from the Color base class and adds only its own
 * validity rule and pool. The nested resolver builds FontColor instances and stores the chosen one
 * in StyleSet.fontColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class FontColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Color(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L
    /**
     * This pool is typed to FontColor, so font colours are cached in a map of their own. It is
     * concurrent, keyed by string, and starts with a capacity of 32.
     */
    private val COLORPOOL = ConcurrentHashMap<String, FontColor>(32)
    @JvmStatic
    public fun obtainParser(): StyleResolver<*> {
      return FontColorParser
    }
  }

  // Creates pooled FontColor styles and applies them to a StyleSet
  object FontColorParser : StyleResolver<FontColor>() {
    override fun getCache(): MutableMap<String, FontColor>? {
      return COLORPOOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): FontColor {
      return FontColor(name, content, styleProvider)
    }

    override fun applyStyle(styleSet: StyleSet, attribute: FontColor) {
      // Replaces any font colour the set already held.
      styleSet.fontColor = attribute
    }
  }

  override fun valid(): Boolean {
      // Only a colour whose integer value is exactly 0 is invalid. Every other value passes,
      // including negative ones.
      return attribute.toInt()!= 0
  }
}
