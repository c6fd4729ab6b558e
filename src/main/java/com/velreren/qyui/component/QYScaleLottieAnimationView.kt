/*
 * A Lottie animation view whose size is scaled through FontSizeUtil.scaleByLevel after normal
 * measurement, the same way as QYScaleImageView.
 */
package com.velreren.qyui.component

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import font.FontSizeUtil

/**
 * 用来适配缩放规则的 LottieAnimationView
 */
class QYScaleLottieAnimationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defWidth: Float = measuredWidth.toFloat()
        val defHeight: Float = measuredHeight.toFloat()
        // Both sides are truncated to Int and set as the measured size, with no clamp to the
        // incoming specs.
        val width = FontSizeUtil.scaleByLevel(defWidth, 1, 1, true, true).toInt()
        val height = FontSizeUtil.scaleByLevel(defHeight, 1, 1, true, true).toInt()
        setMeasuredDimension(width, height)
    }
}
