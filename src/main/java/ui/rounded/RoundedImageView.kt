/*
 * Shows an image clipped to a rectangle with rounded top corners and square bottom corners,
 * redrawing the clip path on every draw.
 */
package ui.rounded

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    val clipPath = Path()
    var cornerRadius = 10f

    override fun draw(canvas: Canvas) {
        clipPath.reset()
        // Each corner takes an x and y radius pair, in clockwise order starting at the top-left.
        val radii = floatArrayOf(
            cornerRadius, cornerRadius, // Top-left
            cornerRadius, cornerRadius, // Top-right
            0f, 0f, // Bottom-right
            0f, 0f // Bottom-left
        )
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
        // The clip is set before super.draw so the background and image are both clipped.
        canvas.clipPath(clipPath)
        super.draw(canvas)
    }
}
