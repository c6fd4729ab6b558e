/*
 * Serves as a Fresco animation backend for a parsed HeifImage. It reports frame count, durations,
 * loop count and intrinsic size straight from that image. drawFrame renders one frame into a
 * single reused ARGB bitmap, then draws it onto the canvas, scaled to the bounds stored by
 * setBounds. setBounds must run before the first drawFrame. Bitmap reuse is guarded by the
 * instance lock. clear disposes the image, so frames cannot be drawn after it.
 */
package app.constants2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.facebook.fresco.animation.backend.AnimationBackend
import com.velreren.fresco.animatedheif.HeifImage

class HeifAnimationBackend(private val heifImage: HeifImage) : AnimationBackend {
    private var bounds: Rect? = null
    private val destRect = Rect()
    private val srcRect = Rect()
    /**
     * Shared scratch bitmap reused by every frame, so it is reached only under the instance lock.
     */
    private var frameBitmap: Bitmap? = null

    @Synchronized
    fun releaseBitmap() {
        frameBitmap?.run {
            recycle()
            frameBitmap = null
        }
    }

    /**
     * Keeps the current bitmap if it is at least width by height, even when it is larger.
     * Otherwise it recycles the bitmap and allocates an exact-size one. It always clears the
     * bitmap to transparent so pixels from the previous frame do not show through.
     */
    @Synchronized
    fun ensureBitmap(width: Int, height: Int) {
        frameBitmap?.run {
            if (this.width < width) {
                releaseBitmap()
            } else if (this.height < height) {
                releaseBitmap()
            }
        }
        if (frameBitmap == null) {
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        frameBitmap!!.eraseColor(Color.TRANSPARENT)
    }

    override fun clear() {
        heifImage.dispose()
    }

    override fun drawFrame(parent: Drawable, canvas: Canvas, index: Int): Boolean {
        val frame = heifImage.getFrame(index)
        // Throws if setBounds was never called or was given null.
        val drewBounds: Rect = bounds!!
        // Frame offsets are in image space; scale them to the drawable bounds.
        val widthScale: Double = drewBounds.width() / parent.intrinsicWidth.toDouble()
        val heightScale: Double = drewBounds.height() / parent.intrinsicHeight.toDouble()
        val renderWidth: Int = drewBounds.width()
        val renderHeight: Int = drewBounds.height()
        // Example: bounds 200x100 on a 400x200 image give scales of 0.5, so a frame xOffset of 40
        // becomes a destination left of 20.
        val frameWidth: Int = (frame.xOffset * widthScale).toInt()
        val frameHeight: Int = (frame.yOffset * heightScale).toInt()
        var r: Boolean = false
        synchronized(this) {
            val boundsWidth: Int = bounds!!.width()
            val boundsHeight: Int = bounds!!.height()
            // The render size is capped at the frame's own size, so a frame is never rendered
            // larger than it is.
            val w: Int = renderWidth.coerceAtMost(frame.width)
            val h: Int = renderHeight.coerceAtMost(frame.height)
            ensureBitmap(w, h)
            if (frameBitmap != null) {
                frame.renderFrame(w, h, frameBitmap)
                srcRect.set(0, 0, w, h)
                // The destination keeps the full bounds size, shifted by the scaled offset, so the
                // w by h source is stretched to fill it.
                destRect.set(frameWidth, frameHeight, frameWidth + boundsWidth, frameHeight + boundsHeight)
                canvas.drawBitmap(frameBitmap!!, srcRect, destRect, null)
                r = true
            }
        }
        return r
    }

    override fun getFrameCount(): Int {
        return heifImage.frameCount
    }

    override fun getFrameDurationMs(index: Int): Int {
        return heifImage.frameDurations[index]
    }

    override fun getIntrinsicHeight(): Int {
        return heifImage.height
    }

    override fun getIntrinsicWidth(): Int {
        return heifImage.width
    }

    override fun getLoopCount(): Int {
        return heifImage.loopCount
    }

    override fun getSizeInBytes(): Int {
        return 0
    }

    override fun setAlpha(alpha: Int) {

    }

    /**
     * Stored for drawFrame, which reads it both for scaling and for the destination size.
     */
    override fun setBounds(bounds: Rect?) {
        this.bounds = bounds
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }
}
