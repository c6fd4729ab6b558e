/*
 * Draws a battery level icon by tinting a mask bitmap, keeping the tint only over the filled part
 * and erasing the rest with PorterDuff modes. It then draws the level number and, while charging
 * below 100, a charge bitmap. updateDisplay computes all colors, rectangles and text positions,
 * and it is rerun by onSizeChanged, setCharging and setProgress. onDraw therefore only paints
 * state that is already computed.
 */
package com.iqiyi.videoview.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.iqiyi.videoview.R

@SuppressLint("DrawAllocation")
class BatteryViewProgressPart @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defstyle: Int = 0
) : View(context, attr, defstyle) {
    /**
     * Read as a percentage. 100 is the only value that fills the full width, skips the erase step
     * and hides the charge icon. The view shows 57 until setProgress is called.
     */
    private var progress = 57
    private var charging = false

    /**
     * SRC_IN keeps the progress rect only where the mask has already drawn, giving it the mask's
     * shape. DST_OUT clears the mask under the empty rect.
     */
    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 作用区域
     */
    private val bounds = RectF()
    private val chargeRect = RectF()

    private var textX = 0f
    private var textY = 0f

    private val progressRect = RectF()
    private val emptyRect = RectF()
    private val maskBitmap: Bitmap
    private val chargeBitmap: Bitmap

    private fun updateDisplay() {
        val textColor: Int
        val progressColor: Int
        if (charging) {
            progressColor = Color.parseColor("#FF00BB2F")
        } else {
            //10 为红色 20为橙色，其余白色
            progressColor = if (progress <= 10) {
                Color.parseColor("#FFF42C5E")
            } else if (progress <= 20) {
                Color.parseColor("#FFFF8000")
            } else {
                Color.parseColor("#E6FFFFFF")
            }
        }
        fillPaint.color = progressColor

        textColor = if (charging || progress <= 20) {
            Color.parseColor("#FFFFFFFF")
        } else {
            Color.parseColor("#FF000000")
        }
        textPaint.color = textColor
        // Below 100 the fill scales against 90% of the width. With a 40 px width, progress 50 ends
        // at 18 and 99 ends at 35.64, while 100 reaches 40.
        val allProgressWidth = if (progress == 100) bounds.width() else bounds.width() * 0.9f
        progressRect.set(bounds.left, bounds.top, bounds.left + allProgressWidth * progress * 1.0f / 100, bounds.bottom)
        emptyRect.set(progressRect.right, bounds.top, bounds.right, bounds.bottom)

        //电池中间的text
        val textWidth = textPaint.measureText(progress.toString())
        val textAreaWidth = bounds.width() * 0.9f
        // The text, plus the charge icon when it is shown, is centered as one group within the
        // first 90% of the width. For example, an area of 36, text of 10 and an icon of 8 give a
        // textX of 9.
        textX = if (charging && progress != 100) {
                (textAreaWidth - textWidth - chargeBitmap.width) / 2
            } else {
                (textAreaWidth - textWidth) / 2
            }
        if (charging && progress != 100) {
            //计算充电标识的位置
            chargeRect.set(0f, 0f, chargeBitmap.width.toFloat(), chargeBitmap.height.toFloat())
            chargeRect.offset(textX + textWidth, (bounds.height() - chargeRect.height()) / 2)
        }
        invalidate()
    }

    /**
     * 绘制内容
     */
    override fun onDraw(canvas: Canvas) {
        // Order matters here. The mask must be drawn first so the blend modes have a destination.
        // The xfermode is then reset to null so the icon and text draw normally, because the paint
        // keeps its mode between frames.
        super.onDraw(canvas)
        //绘制整体电池流程
        canvas.drawBitmap(maskBitmap, null, bounds, fillPaint)
        // 绘制电池的前半段,进度部分
        fillPaint.xfermode = srcInMode
        canvas.drawRect(progressRect, fillPaint)
        //绘制电池的后半段
        if (progress != 100) {
            fillPaint.xfermode = dstOutMode
            canvas.drawRect(emptyRect, fillPaint)
        }
        //绘制充电标识闪电
        fillPaint.xfermode = null
        if (charging && progress != 100) {
            canvas.drawBitmap(chargeBitmap, null, chargeRect, null)
        }
        canvas.drawText(progress.toString(), textX, textY, textPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds[0f, 0f, w.toFloat()] = h.toFloat()
        // Baseline that vertically centers the font's top-to-bottom box within the view height.
        textY = bounds.height() / 2f + (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2f - textPaint.fontMetrics.bottom
        updateDisplay()
    }

    fun setCharging(isCharging: Boolean) {
        charging = isCharging
        updateDisplay()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        updateDisplay()
    }

    init {
        textPaint.color = Color.WHITE
        textPaint.textSize = resources.getDimension(R.dimen.qylt_player_common_size_8)
        // A software layer gives the view its own offscreen buffer, so the blend modes in onDraw
        // combine with this view's mask rather than with what lies behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        maskBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qylt_player_landscape_battery_progress_mask_v2)
        chargeBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qylt_player_landscape_battery_charge_v2)
    }
}
