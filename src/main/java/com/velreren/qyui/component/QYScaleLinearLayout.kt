/*
 * A LinearLayout whose margins and measure specs are adjusted by a ScaledSizeHelper, built from
 * its attributes, before normal measurement.
 */
package com.velreren.qyui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.velreren.qyui.utils.ScaledSizeHelper

/**
 * 用来适配缩放规则的 LinearLayout
 */
class QYScaleLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField
    val scaler: ScaledSizeHelper = ScaledSizeHelper(this, context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Margins are applied on every measure pass before super.onMeasure, which then measures
        // children against the adjusted specs.
        scaler.apply {
            applyMargins()
        }
        super.onMeasure(
                scaler.getWidthMeasureSpec(widthMeasureSpec),
                scaler.getHeightMeasureSpec(heightMeasureSpec))
    }
}
