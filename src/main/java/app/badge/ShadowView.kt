/*
 * Draws a top-down shadow strip that fades from transparent to black at alpha 64 over at most
 * shadowSize pixels. onDataChanged requests a size of 1 by shadowSize, and onDrawContent paints
 * across the full canvas width. The colors, paint, rect and gradient cache live in the companion
 * object, so every instance shares them, and gradients are cached by height.
 */
package app.badge

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import androidx.collection.SparseArrayCompat
import com.velreren.qyui.screen.ScreenHelper
import kotlin.math.min

class ShadowView(view: View) : MarkDrawer(view) {
 
    override fun onDataChanged(data: ItemData2) {
        setSize(1, shadowSize, false)
    }

    override fun onDrawContent(canvas: Canvas) {
        // The gradient spans the drawn height, so a view shorter than shadowSize gets a compressed
        // fade; for example, height 50 with a shadowSize of 90 caches and uses a 50-pixel
        // gradient.
        val shadowSize = min(this.height, shadowSize)
        var linearGradient = gradientCache.get(shadowSize)
        if (linearGradient == null) {
            linearGradient = LinearGradient(
                0f, 0f, 0f, shadowSize * 1f,
                intArrayOf(clearColor, shadowColor), null, Shader.TileMode.CLAMP
            )
            gradientCache.put(shadowSize, linearGradient)
        }
        shadowPaint.shader = linearGradient
        clipRect.top = 0
        clipRect.left = 0
        clipRect.bottom = min(this.height, ShadowView.shadowSize)
        clipRect.right = canvas.width
        canvas.drawRect(clipRect, shadowPaint)
    }

    companion object {
        private val clearColor: Int = Color.argb(0, 0, 0, 0)
        private val shadowColor: Int = Color.argb(64, 0, 0, 0)
        private val shadowSize: Int = ScreenHelper.screen
            .dpToPx(30f)
        private val clipRect: Rect = Rect()
        private val shadowPaint: Paint = Paint()
        private val gradientCache = SparseArrayCompat<LinearGradient>()
    }
}
