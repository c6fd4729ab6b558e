/*
 * Base for objects that draw a badge onto a host view's canvas. setData stores an ItemData2 and
 * then notifies the subclass. draw shifts the canvas to the spot chosen by the data's corners,
 * calls onDrawContent and restores the canvas. setSize records the badge size, and draw offsets
 * nothing until both width and height are positive. The companion holds a paint, a corner
 * treatment and a map of text-view pools shared by all instances.
 */
package app.badge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.google.android.material.shape.RoundedCornerTreatment
import com.velreren.qyui.component.QYControlTextView
import com.velreren.qyui.utils.SimplePool
import java.util.concurrent.ConcurrentHashMap

/**
 * 角标绘制
 */
abstract class MarkDrawer(val view: View)
{
    /**
     * 设置新数据
     */
    final fun setData(data: ItemData2) {
        // Assigned before onDataChanged, so the subclass can already read data inside that
        // callback.
        this.data = data
        onDataChanged(data)
    }
    abstract fun onDataChanged(data: ItemData2)

    open fun onReset() {}

    open fun onBitmapLoaded(bitmap: Bitmap?){}

    var data: ItemData2? = null
        private set

    val matrix: Matrix by lazy { Matrix() }

    @JvmField var width: Int = 0
    @JvmField var height: Int = 0

    var label: String  = ""

    open fun onTouchEvent(event: MotionEvent): Boolean = false

    /**
     * 绘制
     */
    fun draw(canvas: Canvas)
    {
        // A GONE host draws nothing, and onDrawContent is not called.
        if (view.visibility == View.GONE)
        {
            return
        }
        val saveCount: Int = canvas.save()
        val wholeCorner = data?.corners
        if (wholeCorner != null)
        {
            val cornerWidth = wholeCorner.right
            val cornerHeight = wholeCorner.bottom
            if (height > 0 && width > 0)
            {
                val maxWidth: Int = canvas.width
                val maxHeight: Int = canvas.height
                // 按对齐方式平移画布
                when (wholeCorner.gravity)
                {
                    // Each branch needs the exact combined flag value. Any other gravity leaves
                    // the canvas untranslated, so content is drawn at the origin.
                    Gravity.TOP or Gravity.START ->
                    {
                        canvas.translate(wholeCorner.left.toFloat(), wholeCorner.top.toFloat())
                    }
                    Gravity.TOP or Gravity.END ->
                    {
                        // For END, right acts as a margin from the far edge: a canvas width of
                        // 200, a width of 40 and a right of 8 give x = 152.
                        canvas.translate((maxWidth - width - cornerWidth).toFloat(), wholeCorner.top.toFloat())
                    }
                    Gravity.BOTTOM or Gravity.START ->
                    {
                        canvas.translate(wholeCorner.left.toFloat(), (maxHeight - height - cornerHeight).toFloat())
                    }
                    Gravity.BOTTOM or Gravity.END ->
                    {
                        canvas.translate((maxWidth - width - cornerWidth).toFloat(), (maxHeight - height - cornerHeight).toFloat())
                    }
                    Gravity.BOTTOM ->
                    {
                        // Plain BOTTOM ignores the corner margins and pins the content to the
                        // bottom-left edge.
                        canvas.translate(0F, (maxHeight - height).toFloat())
                    }
                }
            }
        }
        onDrawContent(canvas)
        // Restoring undoes the translation, so later drawing on the same canvas is not offset.
        if (saveCount >= 0)
        {
            canvas.restoreToCount(saveCount)
        }
    }

    fun setSize(width: Int, height: Int, post: Boolean)
    {
        this.width = width
        this.height = height
        if (this.height > 0 && this.width > 0 && post)
        {
            // postInvalidate may be called from any thread. A zero size or post=false stores the
            // values without a redraw.
            view.postInvalidate()
        }
    }

    abstract fun onDrawContent(canvas: Canvas)

    companion object
    {
        const val DEBUG: Boolean = true

        val sharedPaint: Lazy<Paint> = lazy { Paint() }

        val cornerTreatment: Lazy<RoundedCornerTreatment> = lazy { RoundedCornerTreatment() }

        val textViewCache = ConcurrentHashMap<Int, SimplePool<QYControlTextView>>()
    }
}
