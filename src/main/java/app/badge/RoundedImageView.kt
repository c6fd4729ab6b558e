/*
 * Shows a loaded image badge with per-corner rounding for type 1 items. onDataChanged builds a
 * ShapeAppearanceModel from the item's corners and derives a label from the key. It then asks
 * ImageLoader for the key, passing both label and shape to BadgeImageListener. When a bitmap
 * arrives, onBitmapLoaded runs updateSize, which fixes width, height and the scaling matrix, and
 * then calls setSize. onDrawContent draws with that matrix. The class is open, so subclasses can
 * replace updateSize.
 */
package app.badge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import com.google.android.material.shape.ShapeAppearanceModel
import com.velreren.qyui.screen.ScreenHelper
import font.FontSizeUtil
import app.diagnostics.FoldDeviceChecker
import org.velreren.basecore.imageloader.ImageLoader

open class RoundedImageView(parent:View) : MarkDrawer(parent) {
    private var shapeModel = ShapeAppearanceModel()
    var bitmap: Bitmap? = null
    /**
     * One builder is reused for every build; each build sets all four corners, so no value from an
     * earlier item carries over.
     */
    private val shapeBuilder: ShapeAppearanceModel.Builder = ShapeAppearanceModel.Builder()

    override fun onDataChanged(data: ItemData2) {
        if (data.type == 1) {
            val c: ItemData2? = this.data
            var x = (c?.corners != null) && ((c?.corners?.topLeft?:0f) > 0f || (c?.corners?.topRight?:0f) > 0f || (c?.corners?.bottomLeft?:0f) > 0f || ( c?.corners?.bottomRight?:0f) > 0f)
            // Without corners every corner size is 0, which gives a plain rectangle.
            if (c?.corners == null) {
                shapeModel = shapeBuilder
                    .setTopLeftCorner(cornerTreatment.value)
                    .setTopLeftCornerSize(0f)
                    .setTopRightCorner(cornerTreatment.value)
                    .setTopRightCornerSize(0f)
                    .setBottomLeftCorner(cornerTreatment.value)
                    .setBottomLeftCornerSize(0f)
                    .setBottomRightCorner(cornerTreatment.value)
                    .setBottomRightCornerSize(0f)
                    .build()
            } else {
                // Each corner takes its radius from corners. Top-left, top-right and bottom-left
                // are set to 0 when both edge offsets meeting at that corner are 0 and gravity
                // exactly equals that corner's gravity value. For example, gravity TOP or START
                // with left 0 and top 0 keeps top-left square even if topLeft is 8f. Bottom-right
                // always uses bottomRight.
                shapeModel = shapeBuilder
                    .setTopLeftCorner(cornerTreatment.value)
                    .setTopLeftCornerSize(
                        if ((c?.corners?.left
                                ?: 0) == 0 && (c?.corners?.top
                                ?: 0) == 0 && c?.corners?.gravity == Gravity.TOP or Gravity.START
                        ) {
                            0f
                        } else c?.corners?.topLeft
                            ?: 0f
                    )
                    .setTopRightCorner(cornerTreatment.value)
                    .setTopRightCornerSize(
                        if ((c?.corners?.right
                                ?: 0) == 0 && (c?.corners?.top
                                ?: 0) == 0 && c?.corners?.gravity == Gravity.END or Gravity.TOP
                        ) {
                            0f
                        } else c?.corners?.topRight
                            ?: 0f
                    )
                    .setBottomLeftCorner(cornerTreatment.value)
                    .setBottomLeftCornerSize(
                        if ((c?.corners?.left
                                ?: 0) == 0 && (c?.corners?.bottom
                                ?: 0) == 0 && (c?.corners?.gravity == (Gravity.START or 80))
                        ) {
                            0f
                        } else c?.corners?.bottomLeft
                            ?: 0f
                    )
                    .setBottomRightCorner(cornerTreatment.value)
                    .setBottomRightCornerSize(c?.corners?.bottomRight ?: 0f)
                    .build()
            }
            val ctx: Context = view.context
            val sm = shapeModel
            val key: String? = this.data?.key
            // The label is the key's hashCode in decimal, or an empty string for a null or blank
            // key; for example, "ab" gives "3105". It is stored and also passed as expectedUrl
            // along with the shape.
            val label = key?.ifBlank { null }?.hashCode()?.toString()?:""
            this.label = label

            ImageLoader.loadImage(ctx, key, BadgeImageListener(this, expectedUrl = label, mask = sm))


        }

    }

    override fun onDrawContent(canvas: Canvas) {
        bitmap?.let {
            canvas.drawBitmap(it, matrix, sharedPaint.value)
        }
    }

    /**
     * A null bitmap clears the stored one and leaves width, height and matrix unchanged.
     */
    override fun onBitmapLoaded(bmp: Bitmap?) {
        bitmap = bmp

        bitmap?.let {
            // updateSize must run first, because it sets the width and height passed to setSize
            // and the matrix onDrawContent draws with.
            updateSize(it.width, it.height)
            setSize(width,height,true)
        }
    }

    /**
     * Picks the display size from the first source that applies: both item dimensions, then item
     * height plus the image aspect ratio, then a screen-density rule, and finally the raw image
     * size.
     */
    open fun updateSize(imageWidth: Int, imageHeight: Int) {
        val v = view
        if (v.context != null) {
            // When both item dimensions are positive, each is scaled by scaleByLevel and converted
            // with dpToPx, and the image's aspect ratio is ignored.
            val sizes:IntArray? = if (data!=null && data!!.width > 0 && data!!.height > 0) {
                intArrayOf(
                    ScreenHelper.screen.dpToPx(FontSizeUtil.scaleByLevel(data!!.width.toFloat(), 1, 1, true, true)),
                    ScreenHelper.screen.dpToPx(FontSizeUtil.scaleByLevel(data!!.height.toFloat(), 1, 1, true, true))
                )
            } else if (data!=null && data!!.height > 0 && imageWidth > 0 && imageHeight>0) { // 给了高
                // When only the height is given, the width follows the image's aspect ratio; for
                // example, a 200x100 image with a scaled height of 20 gives 40 before the outer
                // scaleByLevel and dpToPx.
                val targetHeight = FontSizeUtil.scaleByLevel(data!!.height.toFloat(), 1, 1, true, true)
                intArrayOf(
                    ScreenHelper.screen.dpToPx(FontSizeUtil.scaleByLevel(imageWidth*1F/imageHeight*targetHeight, 1, 1, true, true)),
                    ScreenHelper.screen.dpToPx(targetHeight)
                )
            } else {
                null
            }
            if (sizes!=null) {
                width = sizes[0]
                height = sizes[1]
            } else {
                val context = v.context
                val displayMetrics = ScreenHelper.screen
                val clientWidth = displayMetrics.width
                // A screen width of 0 falls back to the image's own pixel size.
                if (clientWidth == 0) {
                    width = imageWidth
                    height = imageHeight
                } else {
                    val density = displayMetrics.density
                    // level is the density the image is treated as drawn for: on narrow or flagged
                    // screens it is min(density, 3), but 2 when density is below 2; on other
                    // screens it is 3.
                    var level:Float

                    // 小屏或该标记开启时按屏幕密度选取 2~3 倍的采样倍率
                    if (clientWidth < 1080 || FoldDeviceChecker.loadCachedFlag()) {
                        level = 3F
                        if (density >= 2f) {
                            level = Math.min(density, level)
                        } else {
                            level = 2f
                        }
                    } else {
                        level = 3f
                    }
                    // Divides by level, multiplies by density capped at 4, and rounds half up. For
                    // example, image width 90 with density 2.75 on a 1080-wide screen gives
                    // 90/3*2.75 = 82.5, stored as 83. On a 720-wide screen with density 2, level
                    // is 2 and the width stays 90.
                    width = (imageWidth / level * Math.min(4f, density) + 0.5).toInt()
                    height = (imageHeight / level * Math.min(4f, density) + 0.5).toInt()
                }
            }
        } else {
            // Without a context, the image's pixel size is used directly.
            width = imageWidth
            height = imageHeight
        }
        // The matrix maps the image's pixels onto the computed size, and onDrawContent draws with
        // it unchanged.
        matrix.reset()
        matrix.setScale(width * 1F / imageWidth, height * 1F / imageHeight)
    }
}
