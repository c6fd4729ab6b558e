/*
 * Post-processes a loaded bitmap for a badge view before passing it on. onSuccessResponse checks
 * that the weakly held view's label still equals expectedUrl. It then erases the bitmap outside
 * the ShapeAppearanceModel outline by drawing with a DST_OUT paint, and finally calls the view's
 * onBitmapLoaded. The canvas, paint, paths and rects are fields reused on every response and
 * rewritten in place each time.
 */
package app.badge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import java.lang.ref.WeakReference
import org.velreren.basecore.imageloader.AbstractImageLoader

/**
 * 角标/圆角图片
 *
 */
class BadgeImageListener(
    markView: RoundedImageView,
    private val expectedUrl: String?,
    mask: ShapeAppearanceModel?
) : AbstractImageLoader.ImageListener
{
    private val viewRef: WeakReference<MarkDrawer>? = WeakReference(markView)
    private val canvas = Canvas()
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        // DST_OUT scales destination alpha by one minus the source alpha, so with this opaque
        // white paint every covered pixel becomes fully transparent.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val rect = RectF()
    private val shapeAppearanceModel = mask
    private val shapeAppearancePathProvider = ShapeAppearancePathProvider()
    private val maskPath: Path  = Path()
    private val rectF = RectF()
    private val cornerPath = Path()

    override fun onErrorResponse(errorCode: Int)
    {
    }

    override fun onSuccessResponse(bitmap: Bitmap?, url: String?)
    {
        val imageView = viewRef?.get()
        val label = imageView?.label
        // Responses for a view whose label no longer equals expectedUrl get neither the mask nor
        // the callback.
        if (expectedUrl.equals(label))
        {
            if (bitmap != null)
            {
                try {
                    // setBitmap needs a mutable bitmap. An immutable one throws, the catch below
                    // swallows it, and the bitmap is handed on unmasked.
                    canvas.setBitmap(bitmap)
                    rect.left= 0F
                    rect.top = 0F
                    rect.right = bitmap.width.toFloat()
                    rect.bottom = bitmap.height.toFloat()

                    shapeAppearancePathProvider.calculatePath(
                        shapeAppearanceModel,
                        1F,
                        rect,
                        cornerPath
                    )
                    maskPath.rewind()
                    maskPath.addPath(cornerPath)
                    rectF[0f, 0f, bitmap.width.toFloat()] = bitmap.height.toFloat()
                    // Under the default winding fill, a bitmap-sized rectangle wound
                    // counter-clockwise cancels the shape's interior whenever the shape winds the
                    // other way. The filled area is then only what lies outside the shape, and
                    // DST_OUT clears it.
                    maskPath.addRect(rectF, Path.Direction.CCW)
                    canvas.drawPath(maskPath, paint)
                } catch (ignore: Throwable) {
                }
            }
            // Called even for a null bitmap, as long as the label matched.
            imageView?.onBitmapLoaded(bitmap)
        }
    }
}
