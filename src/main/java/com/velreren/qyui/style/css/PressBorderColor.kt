/*
 * Declares a BorderColor subclass that inherits all of its color parsing and validation and
 * differs only in its wiring. PressBorderColorParser returns its own concurrent pool as its cache,
 * creates PressBorderColor instances, and writes them to StyleSet.pressBorderColor instead of the
 * field BorderColor uses.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class PressBorderColor(name: String, cssValueText: String, styleProvider: StyleProvider2?)
  : BorderColor(name, cssValueText, styleProvider), Serializable {
  companion object {
    private const val serialVersionUID = 1L

    /**
     * A separate pool from BorderColor's, with room for 32 entries, so cached entries of the two
     * types never mix.
     */
    private val POOL = ConcurrentHashMap<String, PressBorderColor>(32)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return PressBorderColorParser
    }
  }

  object PressBorderColorParser : StyleResolver<PressBorderColor>() {
    override fun getCache(): MutableMap<String, PressBorderColor>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): PressBorderColor {
      return PressBorderColor(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: PressBorderColor
    ) {
      // Only pressBorderColor changes; the plain border color on the StyleSet stays as it was.
      styleSet.pressBorderColor = attribute
    }
  }
}
