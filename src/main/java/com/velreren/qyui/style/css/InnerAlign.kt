/*
 * Declares an alignment style that takes all of its parsing and validation from Align and adds
 * only resolver wiring. InnerAlignParser returns one shared concurrent pool as its cache, creates
 * InnerAlign instances, and writes them to StyleSet.innerAlign.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class InnerAlign(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
  Align(name, cssValueText, styleProvider), Serializable {

  companion object {
    private const val serialVersionUID = 1L

    /**
     * One map shared by all InnerAlign instances, which getCache returns.
     */
    private val POOL = ConcurrentHashMap<String, InnerAlign>(8)

    @JvmStatic
    fun obtainParser(): StyleResolver<*> {
      return InnerAlignParser
    }
  }


  object InnerAlignParser : StyleResolver<InnerAlign>() {
    override fun getCache(): MutableMap<String, InnerAlign>? {
      return POOL
    }

    override fun createStyle(
      name: String,
      content: String,
      styleProvider: StyleProvider2?
    ): InnerAlign {
      return InnerAlign(name, content, styleProvider)
    }

    override fun applyStyle(
      styleSet: StyleSet,
      attribute: InnerAlign
    ) {
      // Only innerAlign is written, so an alignment set through Align's own parser lives in a
      // separate field.
      styleSet.innerAlign = attribute
    }
  }
}
