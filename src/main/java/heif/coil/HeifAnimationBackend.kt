/*
 * Adapts a HeifImage to Fresco's AnimationBackend. Size, frame count, loop count and frame
 * durations come straight from the image. drawFrame renders the requested frame into one scratch
 * bitmap that is reused between frames, under the object's lock, and scales it onto the canvas.
 * setBounds must run before the first drawFrame, and clear disposes the image.
 */
package heif.coil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.facebook.fresco.animation.backend.AnimationBackend
import com.velreren.fresco.animatedheif.HeifImage

class HeifAnimationBackend(val heifImage: HeifImage) : AnimationBackend {

    /**
     * Set by setBounds; drawFrame requires it to be non-null.
     */
    @JvmField
    var bounds: Rect? = null
    /**
     * Scratch bitmap shared by all frames; it grows when needed and never shrinks.
     */
    @JvmField
    var bitmap: Bitmap? = null
    @JvmField
    val dstRect = Rect()
    @JvmField
    val srcRect = Rect()

    @Synchronized
    fun recycleBitmap() {
        bitmap?.recycle()
        bitmap = null
    }

    /**
     * Keeps the bitmap if it is at least the requested size on both sides. For example, a 100x80
     * bitmap is reused for 50x50, but a request for 120x80 recycles it and creates a 120x80 one.
     * The bitmap is always cleared to transparent before use.
     */
    @Synchronized
    fun ensureBitmap(width: Int, height: Int) {
        bitmap?.let {
            if (it.width < width || it.height < height) recycleBitmap()
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        bitmap!!.eraseColor(Color.TRANSPARENT)
    }

    override fun getFrameCount(): Int = heifImage.frameCount

    override fun getIntrinsicWidth(): Int = heifImage.width

    override fun getIntrinsicHeight(): Int = heifImage.height

    override fun width(): Int = heifImage.width

    override fun height(): Int = heifImage.height

    override fun getLoopCount(): Int = heifImage.loopCount

    /**
     * One loop lasts the sum of all frame durations, for example 100+100+200 gives 400 ms.
     */
    override fun getLoopDurationMs(): Int = heifImage.frameDurations.sum()

    override fun getSizeInBytes(): Int = 0

    override fun preloadAnimation() {
        // no-op: each frame is rendered when it is drawn
    }

    override fun setAnimationListener(listener: AnimationBackend.Listener?) {
        // no-op: frames are drawn on demand, so there are no load events to report
    }

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    override fun setBounds(bounds: Rect?) {
        this.bounds = bounds
    }

    /**
     * Disposes the underlying image.
     */
    override fun clear() {
        heifImage.dispose()
    }

    override fun drawFrame(parent: Drawable, canvas: Canvas, frameNumber: Int): Boolean {
        val frame = heifImage.getFrame(frameNumber)
        val bounds = this.bounds!!

        // These ratios scale frame offsets from image space to bounds space; for example, bounds
        // 200 wide over an intrinsic width of 100 turns an x offset of 10 into 20.
        val widthRatio = bounds.width() / parent.intrinsicWidth.toDouble()
        val heightRatio = bounds.height() / parent.intrinsicHeight.toDouble()

        val dstWidth = bounds.width()
        val dstHeight = bounds.height()
        val xOffset = (frame.xOffset * widthRatio).toInt()
        val yOffset = (frame.yOffset * heightRatio).toInt()

        synchronized(this) {
            val boundsWidth = this.bounds!!.width()
            val boundsHeight = this.bounds!!.height()
            // The frame is clipped to the bounds size, so the bitmap is never larger than needed
            // for the target.
            val frameW = minOf(dstWidth, frame.width)
            val frameH = minOf(dstHeight, frame.height)
            ensureBitmap(frameW, frameH)

            val bitmap = bitmap ?: return false

            frame.renderFrame(frameW, frameH, bitmap)

            // The source rect takes only the top-left frameW x frameH region, because a reused
            // bitmap can be larger than this frame.
            srcRect.set(0, 0, frameW, frameH)
            // The destination spans the full bounds size, shifted by the scaled offset, so the
            // rendered frame is stretched to fill it.
            dstRect.set(xOffset, yOffset, xOffset + boundsWidth, yOffset + boundsHeight)
            canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        }

        return true
    }

    override fun getFrameDurationMs(frameNumber: Int): Int {
        // An out-of-range frame number throws from the array access.
        return heifImage.frameDurations[frameNumber]
    }

}
