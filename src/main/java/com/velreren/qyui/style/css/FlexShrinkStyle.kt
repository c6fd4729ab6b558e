/*
 * Reads the flex-shrink factor as a plain Float from CSS text, and accepts it only when it is not
 * negative. The nested resolver shares one pool of instances and stores the chosen instance in
 * StyleSet.flexShrinkStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class FlexShrinkStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
  companion object {
    private const val serialVersionUID = 1L
    /**
     * Shared concurrent cache keyed by string, with a starting capacity of 8.
     */
    private val POOL = ConcurrentHashMap<String, FlexShrinkStyle>(8)
    @JvmStatic
    public fun obtainParser(): StyleResolver<*> {
      return FlexShrinkStyleParser
    }
  }

  // Creates pooled FlexShrinkStyle styles and applies them to a StyleSet
  object FlexShrinkStyleParser : StyleResolver<FlexShrinkStyle>() {
    override fun getCache(): MutableMap<String, FlexShrinkStyle>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): FlexShrinkStyle {
      return FlexShrinkStyle(name, content, styleProvider)
    }

    override fun applyStyle(styleSet: StyleSet, attribute: FlexShrinkStyle) {
      styleSet.flexShrinkStyle = attribute
    }
  }

  override fun valid(): Boolean {
    // 0 and 1.5 pass and -1 fails. NaN also fails, because any comparison with NaN is false.
    return attribute.toFloat() >= 0
  }

  override fun parse(cssValueText: String): Float? {
    // The text is trimmed first, so " 2 " gives 2.0. "2px", an empty string or other non-numeric
    // text gives null.
    return cssValueText.trim().toFloatOrNull()
  }
}
