/*
 * A LinearLayout that clamps the size in the incoming height measure spec to 340dp in pixels,
 * rounded to nearest, keeping the spec's mode and passing the width spec through unchanged.
 */
package app.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 将高度限制在 340dp 以内的布局
 */
class MaxWidthLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val maxWidth = (340 * context.resources.displayMetrics.density + 0.5).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(heightSize.coerceAtMost(maxWidth), mode)
        )
    }
}
