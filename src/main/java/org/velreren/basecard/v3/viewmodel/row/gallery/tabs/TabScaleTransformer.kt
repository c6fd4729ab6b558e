/*
 * Supplies the tab gallery's mask: a fixed RGB tint whose alpha follows the position value, with a
 * strength that shrinks as the position grows.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery.tabs

import android.graphics.Color
import org.velreren.basecard.v3.viewmodel.row.gallery.ScaleTransformer

class TabScaleTransformer : ScaleTransformer() {
    override fun maskAlpha(position: Float): Float {
        // Linear ramp: the result is 0.06 when position equals minScale and 0 when position is 1.
        return 0.06f - (position - minScale) * 0.06f / (1 - minScale)
    }

    override fun maskColor(position: Float): Int {
        return Color.argb((position * 255).toInt(), 19, 31, 48)
    }
}
