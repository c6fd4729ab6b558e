/*
 * A text view that reads a start size and a step from its XML attributes, falling back to 30 and
 * 4, and applies them through DrawableStyles.applyFontSizeToText during construction.
 */
package com.iqiyi.interact.wechat.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.iqiyi.interact.wechat.R
import app.wechat.utils.DrawableStyles

open class ChatFontSizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    protected var sizeStart: Int = 30
    protected var sizeStep: Int = 4

    init {
        // When there are no attributes, the defaults 30 and 4 stay in place and are still applied
        // below.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ChatFontSizeTextView,
                0, 0
            )
            sizeStart = typedArray.getInt(R.styleable.ChatFontSizeTextView_sizeStart, 30)
            sizeStep = typedArray.getInt(R.styleable.ChatFontSizeTextView_sizeStep, 4)
            typedArray.recycle()
        }
        DrawableStyles.applyFontSizeToText(this, sizeStart, sizeStep)
    }

}
