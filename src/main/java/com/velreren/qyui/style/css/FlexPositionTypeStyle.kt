/*
 * Turns a position-type keyword from CSS text into Yoga's YogaPositionType, so a node is laid out
 * either in its normal flow or absolutely. Instances are cached in a shared pool through the
 * nested resolver and written into StyleSet.flexPositionType. Unlike the offset styles, this class
 * does not override valid().
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaPositionType
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * The class is open, so a subclass can widen the keyword set by overriding parse.
 */
open class FlexPositionTypeStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<YogaPositionType?>(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L
    /**
     * The pool starts larger than the offset pools, with a capacity of 32. Like them, it is a
     * concurrent map keyed by string.
     */
    private val ALIGNPOOL = ConcurrentHashMap<String, FlexPositionTypeStyle>(32)
    @JvmStatic
    public fun obtainParser(): StyleResolver<*> {
      return FlexPositionTypeStyleParser
    }
  }

  // Creates pooled FlexPositionTypeStyle styles and applies them to a StyleSet
  object FlexPositionTypeStyleParser : StyleResolver<FlexPositionTypeStyle>() {
    override fun getCache(): MutableMap<String, FlexPositionTypeStyle>? {
      return ALIGNPOOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): FlexPositionTypeStyle {
      return FlexPositionTypeStyle(name, content, styleProvider)
    }

    override fun applyStyle(styleSet: StyleSet, attribute: FlexPositionTypeStyle) {
      styleSet.flexPositionType = attribute
    }
  }

  override fun parse(cssValueText: String): YogaPositionType? {

    // Matching is exact and case-sensitive, with no trimming. "absolute" gives ABSOLUTE, but
    // "Absolute" or " absolute" fall through.
    when(cssValueText){
      "relative" -> return YogaPositionType.RELATIVE
      "absolute" -> return YogaPositionType.ABSOLUTE
    }
    // Any keyword other than the two listed gives null.
    return null

  }
}
