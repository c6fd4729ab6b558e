/*
 * An ImageView whose size is scaled through FontSizeUtil.scaleByLevel after normal measurement.
 * When an attribute set is given, construction reads the QYScaleSize styleable attributes: sizes
 * and margins for each of the L, XL, XXL and XXXL variants, plus a scaling flag.
 */
package com.velreren.qyui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import font.FontSizeUtil

/**
 * 用来适配缩放规则的 ImageView
 */
class QYScaleImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        // Without attrs, for example when the view is created in code, no attributes are read.
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.QYScaleSize)
            // Each dimension is read in pixels and is 0 when the attribute is absent.
            val v1 = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthL, 0f)
            val v2 = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthXL, 0f)
            val v3 = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthXXL, 0f)
            val v4 = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthXXXL, 0f)
            val h1 = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightL, 0f)
            val h2 = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightXL, 0f)
            val h3 = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightXXL, 0f)
            val h4 = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightXXXL, 0f)
            val l1 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftL, 0f)
            val l2 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXL, 0f)
            val l3 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXL, 0f)
            val l4 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXXL, 0f)
            val r1 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftL, 0f)
            val r2 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXL, 0f)
            val r3 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXL, 0f)
            val r4 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXXL, 0f)
            val t1 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopL, 0f)
            val t2 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopXL, 0f)
            val t3 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopXXL, 0f)
            val t4 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopXXXL, 0f)
            val b1 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomL, 0f)
            val b2 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomXL, 0f)
            val b3 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomXXL, 0f)
            val b4 = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomXXXL, 0f)
            // Unlike the dimensions, this flag is true when the attribute is absent.
            val allowScale3XL = a.getBoolean(R.styleable.QYScaleSize_qyAllowScale3XL, true)
            // recycle must follow the last read, because the TypedArray cannot be used after it.
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defWidth: Float = measuredWidth.toFloat()
        val defHeight: Float = measuredHeight.toFloat()
        // Each side is truncated to Int and set directly as the measured size, without being
        // clamped to the incoming measure specs.
        val width = FontSizeUtil.scaleByLevel(defWidth, 1, 1, true, true).toInt()
        val height = FontSizeUtil.scaleByLevel(defHeight, 1, 1, true, true).toInt()
        setMeasuredDimension(width, height)
    }
}
