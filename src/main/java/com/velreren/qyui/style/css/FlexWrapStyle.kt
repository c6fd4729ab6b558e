/*
 * Maps a wrap keyword from CSS text onto Yoga's YogaWrap, which decides whether a flex container's
 * children may break onto more lines. The nested resolver keeps a shared pool and assigns the
 * chosen instance to StyleSet.flexWrapStyle. No valid() override is given here.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaWrap
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

open class FlexWrapStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<YogaWrap?>(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L
    /**
     * Concurrent pool keyed by string, with a starting capacity of 32.
     */
    private val ALIGNPOOL = ConcurrentHashMap<String, FlexWrapStyle>(32)
    @JvmStatic
    public fun obtainParser(): StyleResolver<*> {
      return FlexWrapStyleParser
    }
  }

  // Creates pooled FlexWrapStyle styles and applies them to a StyleSet
  object FlexWrapStyleParser : StyleResolver<FlexWrapStyle>() {
    override fun getCache(): MutableMap<String, FlexWrapStyle>? {
      return ALIGNPOOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): FlexWrapStyle {
      return FlexWrapStyle(name, content, styleProvider)
    }

    override fun applyStyle(styleSet: StyleSet, attribute: FlexWrapStyle) {
      styleSet.flexWrapStyle = attribute
    }
  }

  override fun parse(cssValueText: String): YogaWrap? {

    // The no-wrap keyword is spelled "no_wrap" with an underscore, not "nowrap". Matching is
    // case-sensitive and the text is not trimmed, so "Wrap" and " wrap" do not match.
    when(cssValueText){
      "no_wrap" -> return YogaWrap.NO_WRAP
      "wrap" -> return YogaWrap.WRAP
    }
    // "wrap-reverse" and every other unlisted value give null.
    return null

  }
}
