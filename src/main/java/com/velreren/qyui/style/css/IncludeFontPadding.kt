/*
 * Parses an integer include-font-padding value and connects that style type to the style resolver.
 * IncludeFontPaddingParser is the single parser that obtainParser hands out. It returns the shared
 * pool as its cache, builds instances from a name and raw text, and stores a finished instance on
 * StyleSet.includeFontPadding.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class IncludeFontPadding(name: String, cssValueText: String, styleProvider: StyleProvider2?)
  : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
  companion object {
    private const val serialVersionUID = 1L

    /**
     * One concurrent map shared by every IncludeFontPadding and returned by getCache, so several
     * threads can read and write it.
     */
    private val POOL = ConcurrentHashMap<String, IncludeFontPadding>(2)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return IncludeFontPaddingParser
    }
  }

  override fun parse(cssValueText: String): Int? {
    // Surrounding spaces are trimmed first, so " 1 " gives 1. Text that is not a whole number,
    // such as "true" or "1.5", gives null.
    return cssValueText.trim().toIntOrNull()
  }

  object IncludeFontPaddingParser : StyleResolver<IncludeFontPadding>() {
    override fun getCache(): MutableMap<String, IncludeFontPadding>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): IncludeFontPadding {
      return IncludeFontPadding(
        name,
        content,
        styleProvider
      )
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: IncludeFontPadding
    ) {
      styleSet.includeFontPadding = attribute
    }
  }
}
