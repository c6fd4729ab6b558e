/*
 * Renders a badge icon for two item types. For type 4 it rasterizes a named drawable and recolors
 * it with a gradient. For type 8 it rasterizes a tinted plus drawable. Any other type 4 key is
 * handed to ImageLoader. onDataChanged fills bitmap and requests a square size through setSize,
 * and onDrawContent later scales that bitmap to the current width and height through matrix. Touch
 * handling is separate: it only tests a fixed square that starts at the origin.
 */
package app.badge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.velreren.qyui.component.QYControlImageView
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.DrawableUtils
import font.FontSizeUtil
import org.velreren.basecore.imageloader.ImageLoader
import ui.style.DefaultTheme
import ui.style.UIColor
import ui.style.UIGradient

class IconImageView(parent: QYControlImageView) : MarkDrawer(parent) {
    /**
     * The hit area is a square from (0,0) whose side comes from Sizing for "98px"; it does not
     * follow the drawn bitmap's size.
     */
    private val bounds: RectF = RectF(
        0f, 0f,
        Sizing.obtain("98px").size,
        Sizing.obtain("98px").size
    )
    /**
     * Filled by onDataChanged and read by onDrawContent; a type 4 collect key whose drawable
     * cannot be loaded sets it to null.
     */
    var bitmap: Bitmap? = null

    /**
     * Consumes the event only when its point lies inside bounds; RectF.contains counts the left
     * and top edges but not the right and bottom ones.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x: Float = event.x
        val y: Float = event.y
        return bounds.contains(x, y)
    }

    override fun onDataChanged(data: ItemData2) {
        val v = view
        // The branch is chosen by the parameter's type, while the key compared below is read from
        // the stored data.
        val dataKey: String? = this.data?.key
        if (data.type == 4) { // 收藏
            if ("base_collect_fill" == dataKey || "base_collect" == dataKey) {
                // The filled key uses the theme's brand gradient; the other key builds a two-stop
                // gradient whose stops are built from identical arguments, so that icon gets one
                // uniform color.
                val gradient: UIGradient = if ("base_collect_fill" == dataKey) {
                    DefaultTheme.INSTANCE.aliColorGradientBrand
                } else {
                    UIGradient(
                        arrayOf(UIColor(-1, -1, 4), UIColor(-1, -1, 4)),
                        floatArrayOf(0f, 1f),
                        135
                    )
                }
                // Forces 135 in both cases, including on the theme-provided gradient.
                gradient.angle = 135
                val context = v.context
                val key: String = dataKey!!
                val mode = QYCTextMode.BOTH
                var icon: Bitmap? = null
                if (context != null) {
                    val drawable: Drawable? = DrawableUtils.loadDrawable(context, key)
                    if (drawable != null) {
                        // 先画出图标，再用渐变以 SRC_IN 着色
                        val bmp = Bitmap.createBitmap(
                            drawable.intrinsicWidth, drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bmp)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        val iconWidth = bmp.width
                        val iconHeight = bmp.width
                        val shader: LinearGradient =
                            DrawableUtils.createGradient(iconWidth, iconHeight, gradient, mode)
                        val paint = Paint()
                        paint.shader = shader
                        // SRC_IN keeps the icon's alpha and replaces its color with the gradient,
                        // so color appears only inside the icon's opaque pixels and the
                        // transparent background stays clear.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawRect(0f, 0f, iconWidth * 1f, iconHeight * 1f, paint)
                        icon = bmp
                    }
                }
                // Assigned even when null, which clears any earlier icon.
                bitmap = icon
                // Requests a fixed square from dpToPx of the "36px" size whatever the drawable's
                // intrinsic size; onDrawContent scales the bitmap to fit it.
                setSize(
                    dpToPx(Sizing.obtain("36px").size.toInt()),
                    dpToPx(Sizing.obtain("36px").size.toInt()), true
                )


            } else {
                // Any other type 4 key is loaded asynchronously, and the result comes back through
                // ImageLoadListener.
                ImageLoader.loadImage(v.context, dataKey, ImageLoadListener(this))
            }
        } else if (data.type == 8) { // 加号
            // Each of the two plus keys loads its own drawable with its own tint; other type 8
            // keys and other types change nothing here.
            if ("base_addition_on" == dataKey || "base_addition" == dataKey) {
                var drawable: Drawable? = if ("base_addition_on" == dataKey) {
                    DrawableUtils.loadDrawable(v.context, "base_addition_on")?.also { it.setTint(0xff00d157.toInt()) }

                } else {
                    null
                }
                if ("base_addition" == dataKey) {
                    drawable = DrawableUtils.loadDrawable(v.context, "base_addition")?.also { it.setTint(-0x1) }
                }
                // Unlike the type 4 path, a failed load here leaves the previous bitmap and size
                // untouched.
                if (drawable != null) {
                    val bmp = Bitmap.createBitmap(
                        drawable.intrinsicWidth, drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bmp)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bitmap = bmp
                    setSize(
                        dpToPx(Sizing.obtain("36px").size.toInt()),
                        dpToPx(Sizing.obtain("36px").size.toInt()), true
                    )
                }
            }
        }
    }

    override fun onDrawContent(canvas: Canvas) {
        bitmap?.let { bitmap ->
            val width: Int = bitmap.width
            val height: Int

            // Drawing is skipped for an empty or recycled bitmap or when no item is bound.
            if (bitmap.height > 0 && width > 0 && !bitmap.isRecycled && data != null) {
                height = bitmap.height
                // The matrix is rebuilt only when sizes differ, mapping the bitmap onto the view;
                // for example, a 96x96 bitmap in a 48x48 view gets a scale of 0.5 on both axes.
                if (width != this.width || height != this.height) {
                    val sw: Float = this.width * 1.0F / width
                    val sh: Float = this.height * 1.0F / height
                    matrix.reset()
                    matrix.setScale(sw, sh)
                }
                canvas.drawBitmap(bitmap, matrix, sharedPaint.value)
            }

        }

    }

    companion object {
        /**
         * Runs the value through FontSizeUtil.scaleByLevel with fixed flags and truncates the
         * result toward zero.
         */
        fun dpToPx(px: Int): Int {
            return FontSizeUtil.scaleByLevel(px * 1.0f, 1, 1, true, true).toInt()
        }
    }
}
