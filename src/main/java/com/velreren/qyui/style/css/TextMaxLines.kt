/*
 * Turns a max-lines style value into an Int and hands it to a StyleSet. The singleton
 * TextMaxLinesParser is returned by obtainParser. It builds TextMaxLines instances in createStyle,
 * offers the shared pool as its cache, and applyStyle stores the instance in
 * styleSet.textMaxLines, while the number itself comes from parse.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextMaxLines(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val TAG = "TextMaxLines"

        private val TEXTMAXLINESPOOL: ConcurrentHashMap<String, TextMaxLines> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return TextMaxLinesParser.instance
        }
    }

    /**
     * Only unsigned decimal text is accepted, so "3" gives 3, while "-1" or "2px" fail
     * isDigitsOnly and give null. A digit string too large for Int makes toInt throw, and the
     * catch turns that into null as well.
     */
    override fun parse(cssValueText: String): Int? {
        try {
            if (TextUtils.isDigitsOnly(cssValueText)) {
                return cssValueText.toInt();
            }
        } catch (e: Exception) {
        }
        return null
    }

    class TextMaxLinesParser : StyleResolver<TextMaxLines>() {
        companion object {
            val instance: TextMaxLinesParser = TextMaxLinesParser()
        }

        override fun getCache(): MutableMap<String, TextMaxLines>? = TEXTMAXLINESPOOL

        override fun applyStyle(styleSet: StyleSet, attribute: TextMaxLines) {
            styleSet.textMaxLines = attribute
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): TextMaxLines {
            return TextMaxLines(name, content, styleProvider)
        }
    }
}
