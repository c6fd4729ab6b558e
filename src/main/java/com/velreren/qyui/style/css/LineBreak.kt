/*
 * Parses a non-negative integer line-break value and connects it to the style resolver.
 * LineBreakParser returns one shared concurrent pool as its cache, builds LineBreak instances from
 * a name and raw text, and assigns them to StyleSet.lineBreak.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class LineBreak(name: String, cssValueText: String, styleProvider: StyleProvider2?)
  : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
  companion object {
    private const val serialVersionUID = 1L

    /**
     * Shared by every LineBreak through getCache.
     */
    private val POOL = ConcurrentHashMap<String, LineBreak>(8)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return LineBreakParser
    }
  }

  override fun valid(): Boolean {
    // Any negative number is rejected. "-1" parses to -1 but fails this check, while "0" passes.
    return attribute >= 0
  }

  override fun parse(cssValueText: String): Int? {
    // Spaces are trimmed before the integer is read, so " 2" gives 2. "abc" or "2.0" gives null.
    return cssValueText.trim().toIntOrNull()
  }

  object LineBreakParser : StyleResolver<LineBreak>() {
    override fun getCache(): MutableMap<String, LineBreak>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): LineBreak {
      return LineBreak(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: LineBreak
    ) {
      styleSet.lineBreak = attribute
    }
  }
}
