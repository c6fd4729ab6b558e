/*
 * Span that puts text in the app font loaded by TypefaceLoader. It applies the font in both the
 * measure and draw passes, so measured and painted text agree. applyFont carries the paint's
 * current bold and italic bits onto the new typeface and fakes any the typeface cannot supply.
 * When no app font loads, it falls back to the default family.
 */
package com.velreren.qyui.richtext.builder

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import app.context3.AppContextHolder
import app.font.TypefaceLoader

class TextSpanFontFamilySpan protected constructor() : TypefaceSpan(null as String?) {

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
            // A null typeface is treated as style NORMAL (0).
            oldStyle = if (old == null) 0 else old.style
            val fake: Int
            val newTypeface: Typeface = if (appFontFamilyType == null) {
                Typeface.create(null as String?, oldStyle)
            } else {
                Typeface.create(appFontFamilyType, oldStyle)
            }
            // Keeps the requested bits that the typeface lacks; ITALIC (2) with a NORMAL (0)
            // typeface gives 2, so the text is skewed by -0.25.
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
