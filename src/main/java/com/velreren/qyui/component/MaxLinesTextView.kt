/*
 * Makes maxLines take effect for SpannableString text when maxLines is above 1, using reflection
 * into the framework's DynamicLayout. During measurement it sets the private maximum-visible-line
 * count on the static StaticLayout that DynamicLayout keeps, calls super.onMeasure, then resets
 * the count to Int.MAX_VALUE. The reflected fields and the layout are cached in the companion and
 * shared by every instance.
 */
package com.velreren.qyui.component

import android.content.Context
import android.text.DynamicLayout
import android.text.SpannableString
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.lang.reflect.Field

/**
 * 自定义 maxLines
 *
 */
open class MaxLinesTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * The caches stay null if reflection fails, and each onMeasure tries again; failures are
     * printed, and measuring goes on without the line limit.
     */
    companion object {
        @JvmField
        var staticLayout: StaticLayout? = null
        @JvmField
        var dynamicLayoutField: Field? = null
        @JvmField
        var maxLinesField: Field? = null
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(text != null && text is SpannableString && maxLines > 1) {
            try {
                if (dynamicLayoutField == null) {
                    dynamicLayoutField = DynamicLayout::class.java.getDeclaredField("sStaticLayout")
                }
                if (staticLayout == null) {
                    dynamicLayoutField?.isAccessible = true
                    // The field is static, so the receiver argument passed to get is ignored.
                    staticLayout = dynamicLayoutField?.get(DynamicLayout::class.java) as StaticLayout?
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                if (maxLinesField == null) {
                    maxLinesField = StaticLayout::class.java.getDeclaredField("mMaximumVisibleLineCount")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            val maxLineValue = maxLinesField
            val textLayout = staticLayout
            val textLines = maxLines
            if(textLayout != null && maxLineValue != null) {
                try {
                    maxLineValue.isAccessible = true
                    maxLineValue.setInt(textLayout, textLines)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            // The limit holds only while super.onMeasure builds the layout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val maxLineValueAfter = maxLinesField
            val textLayoutAfter = staticLayout
            if(textLayoutAfter != null && maxLineValueAfter != null) {
                try {
                    maxLineValueAfter.isAccessible = true
                    // Resetting stops the shared layout from limiting other text that uses it
                    // afterward.
                    maxLineValueAfter.setInt(textLayoutAfter, Int.MAX_VALUE)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
