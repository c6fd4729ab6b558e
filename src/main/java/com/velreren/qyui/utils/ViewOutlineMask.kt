/*
 * Builds a mask path from a Material shape model and draws it over a view's content with a shared
 * DST_OUT paint, erasing the area the path fills. attach must come first: until a view is
 * attached, updatePath returns without building anything and draw paints an empty path.
 * setShapeModel and size changes rebuild the path. draw is called after the view has drawn its
 * content.
 */
package com.velreren.qyui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider

/**
 * 视图外轮廓遮罩工具
 * 用于实现异形外轮廓遮罩效果
 * 通过绘制实心遮罩隐藏轮廓外的区域
 */
class ViewOutlineMask {

    // 关联的视图
    private var view: View? = null

    // 是否使用完整边界（忽略padding）
    var fullBounds = false

    // 遮罩路径相关
    private var shapeModel: ShapeAppearanceModel? = null
    /**
     * Turns the shape model into a Path inside bounds, and is reused on every update.
     */
    private val pathProvider = ShapeAppearancePathProvider()
    private val bounds = RectF()
    private val viewRect = RectF()

    // 画笔
    private val strokePaint = Paint()

    // 填充画笔
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    // 路径对象
    private val shapePath = Path()
    private val maskPath = Path()

    /**
     * 附加视图
     */
    fun attach(view: View) {
        this.view = view
        val context = view.context
        strokePaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    /**
     * 在视图绘制内容之后调用，使用 DST_OUT 模式擦除内容区域
     * 这样只会擦除轮廓外的区域
     */
    fun draw(canvas: Canvas) {
        // 使用遮罩画笔从画布中擦除内容区域
        // DST_OUT 模式会擦除画布上相交部分（即轮廓外的区域）
        if (maskPath != null && maskPaint != null) {
            canvas.drawPath(maskPath!!, maskPaint!!)
        }
    }

    /**
     * 设置路径图形模型（用于形状图形）
     */
    fun setShapeModel(model: ShapeAppearanceModel?) {
        this.shapeModel = model
        view?.let { updatePath(it.width, it.height) }
    }

    /**
     * 更新路径（视图大小变化时调用）
     */
    fun updatePath(width: Int, height: Int) {
        val view = this.view ?: return

        // With fullBounds off, the shape sits inside the padding. A 100x60 view with padding 8
        // gives bounds (8,8,92,52), while the view rectangle below stays (0,0,100,60).
        if (fullBounds) {
            bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        } else {
            val paddingLeft = view.paddingLeft.toFloat()
            val paddingTop = view.paddingTop.toFloat()
            val paddingRight = view.paddingRight.toFloat()
            val paddingBottom = view.paddingBottom.toFloat()
            bounds.set(
                paddingLeft,
                paddingTop,
                width - paddingRight,
                height - paddingBottom
            )
        }

        // 根据路径图形模型计算轮廓路径
        pathProvider.calculatePath(shapeModel, 1.0f, bounds, shapePath)
        // 将轮廓路径添加到遮罩路径中
        maskPath.rewind()
        // The rewind just before this clears the previous shape but keeps the path's storage, so
        // repeated updates do not stack old outlines.
        maskPath.addPath(shapePath)
        // 添加视图边界矩形
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The full-view rectangle is added counter-clockwise next to the shape. The path's fill
        // rule over these two contours decides which region the mask paint covers.
        maskPath.addRect(viewRect, Path.Direction.CCW)
    }

    /**
     * The mask paint lives in the companion object, so every instance shares one Paint, and a
     * change to it affects all masks.
     */
    companion object {
        // 遮罩画笔 - 使用 DST_OUT 模式擦除内容区域
        // DST_OUT 会擦除目标层（视图内容）中与源层（遮罩）相交的区域
        // 由于遮罩由轮廓路径与反向的视图边界矩形组成，所以只会擦除轮廓外的区域
        @JvmStatic
        private val maskPaint: Paint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFFFFFF.toInt() // 白色，用于标记要擦除的区域
            // DST_OUT keeps the destination only where the source is transparent. With an opaque
            // source colour, covered pixels are cleared completely, so the colour's alpha matters
            // here, not its hue.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
    }
}
