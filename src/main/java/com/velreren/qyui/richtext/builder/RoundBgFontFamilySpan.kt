/*
 * Span that draws text in the app font from TypefaceLoader. It applies the font both when text is
 * measured and when it is drawn, so the laid-out width matches what is painted. applyFont keeps
 * the paint's current style, and when the chosen typeface lacks bold or italic it turns on fake
 * bold or a skew. With no app font, the default family is used.
 */
package com.velreren.qyui.richtext.builder

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import app.context3.AppContextHolder
import app.font.TypefaceLoader

class RoundBgFontFamilySpan protected constructor() : TypefaceSpan(null as String?) {

    override fun updateDrawState(ds: TextPaint) {
        applyFont(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyFont(paint)
    }

    companion object {
        @JvmStatic
        fun applyFont(paint: TextPaint) {
            var appFontFamilyType: Typeface? = TypefaceLoader.loadTypeface(AppContextHolder.appContext, null)

            // Keep the paint's style on the app font and fake what the new typeface lacks
            val oldStyle: Int
            val old: Typeface? = paint.typeface
            // A paint with no typeface counts as NORMAL (0).
            oldStyle = if (old == null) 0 else old.style
            val fake: Int
            val newTypeface: Typeface = if (appFontFamilyType == null) {
                Typeface.create(null as String?, oldStyle)
            } else {
                Typeface.create(appFontFamilyType, oldStyle)
            }
            // These are the style bits wanted but missing; BOLD_ITALIC (3) over a BOLD (1)
            // typeface gives 3 and not 1, which is 2, so only italic is faked.
            fake = oldStyle and newTypeface.getStyle().inv()
            if (fake and Typeface.BOLD != 0) {
                paint.setFakeBoldText(true)
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.setTextSkewX(-0.25f)
            }
            paint.setTypeface(newTypeface)
        }
    }
}
