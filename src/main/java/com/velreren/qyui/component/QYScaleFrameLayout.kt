/*
 * A FrameLayout whose margins and measure specs are adjusted by a ScaledSizeHelper built from its
 * own attributes.
 */
package com.velreren.qyui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velreren.qyui.utils.ScaledSizeHelper

class QYScaleFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    FrameLayout(context, attrs) {

    private val scaler = ScaledSizeHelper(this, context, attrs)

    /**
     * Margins are applied first, then both specs pass through the helper before the children are
     * measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        scaler!!.applyMargins()
        super.onMeasure(scaler.getWidthMeasureSpec(widthMeasureSpec), scaler.getHeightMeasureSpec(heightMeasureSpec))
    }

}
