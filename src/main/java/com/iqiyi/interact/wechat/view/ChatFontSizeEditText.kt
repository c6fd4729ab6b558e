/*
 * An edit text that reads a start size and a step from its XML attributes, falling back to 30 and
 * 4, and passes both to DrawableStyles.applyFontSizeToText once while it is being built.
 */
package com.iqiyi.interact.wechat.view

import android.content.Context
import android.util.AttributeSet
import com.iqiyi.interact.wechat.R
import app.wechat.utils.DrawableStyles

open class ChatFontSizeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = android.R.attr.editTextStyle,
) : MentionEditText(context, attrs, defStyleAttr) {
    protected var sizeStart: Int = 30
    protected var sizeStep: Int = 4

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ChatFontSizeEditText,
                0, 0
            )
            sizeStart = typedArray.getInt(R.styleable.ChatFontSizeEditText_sizeStart, 30)
            sizeStep = typedArray.getInt(R.styleable.ChatFontSizeEditText_sizeStep, 4)
            typedArray.recycle()
        }
        // This runs even without XML attributes, so edit texts created in code get the defaults 30
        // and 4.
        DrawableStyles.applyFontSizeToText(this, sizeStart, sizeStep)
    }

}
