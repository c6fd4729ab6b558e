/*
 * Maps border-style text to a Line constant. Unlike the other styles in this package, its parser
 * returns no cache, and applyStyle leaves the StyleSet untouched. The resolver can still create
 * LineStyle instances through createStyle, but nothing here stores them.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import com.velreren.qyui.style.unit.Line
import java.io.Serializable

open class LineStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?)
  : AbsStyle<Line>(name, cssValueText, styleProvider), Serializable {
  companion object {
    private const val serialVersionUID = 1L

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return LineStyleParser
    }
  }

  override fun valid(): Boolean {
    // UNKNOWN is the only Line value this check rejects.
    return attribute != Line.UNKNOWN
  }

  override fun parse(cssValueText: String): Line? {
    // Matching is exact and case-sensitive. "dotted" and "dashed" pick their constants, while any
    // other text, such as "Dotted", " dotted" or "solid", falls through to SOLID.
    return if (cssValueText == "dotted") {
      Line.DOTTED
    } else if (cssValueText == "dashed") {
      Line.DASHED
    } else {

      Line.SOLID
    }
  }

  object LineStyleParser : StyleResolver<LineStyle>() {
    // Line styles are not pooled.
    override fun getCache(): MutableMap<String, LineStyle>? {
      return null

    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): LineStyle {
      return LineStyle(name, content, styleProvider)
    }

    // Line styles are not stored on the style set.
    override fun applyStyle(
      styleSet: StyleSet,
      attribute: LineStyle
    ) {
    }
  }
}
