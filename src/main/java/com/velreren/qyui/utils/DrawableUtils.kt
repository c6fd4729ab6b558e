/*
 * Turns a UIGradient into a LinearGradient and looks up drawables by resource name, trying a
 * vector_-prefixed name first. applyGradient combines them: it draws a drawable into a bitmap,
 * then paints a createGradient shader over it so the gradient shows only where the drawable has
 * pixels.
 */
package com.velreren.qyui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.velreren.qyui.component.attr.QYCTextMode
import ui.style.UIGradient

object DrawableUtils {
    fun createGradient(width: Int, height: Int, uiGradient: UIGradient, mode: QYCTextMode): LinearGradient {
        val pos = uiGradient.stops
        // TL_BR runs corner to corner from the top-left, and BL_TR runs from the bottom-left to
        // the top-right (for 100x50, from (0,50) to (100,0)); any other orientation becomes
        // left-to-right. CLAMP repeats the end colours past the stops.
        return if (uiGradient.orientation == GradientDrawable.Orientation.TL_BR) {
            LinearGradient(
                0f, 0f,
                width.toFloat(), height.toFloat(),
                uiGradient.resolveColors(mode), pos, Shader.TileMode.CLAMP
            )
        } else if (uiGradient.orientation == GradientDrawable.Orientation.BL_TR) {
            LinearGradient(
                0f, height.toFloat(),
                width.toFloat(), 0f,
                uiGradient.resolveColors(mode), pos, Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f, 0f,
                width.toFloat(), 0f,
                uiGradient.resolveColors(mode), pos, Shader.TileMode.CLAMP
            )
        }
    }

    fun loadDrawable(
        context: Context,
        resKey: String
    ): Drawable? {
        var drawable: Drawable? = null
        // Exceptions are swallowed, so null means either that no resource matched or that the load
        // failed.
        try {
            val drawableId = getResourceId(context, resKey)
            if (drawableId > 0) {
                drawable = ContextCompat.getDrawable(context, drawableId)
            }
        } catch (e: Exception) {
        }
        return drawable
    }

    fun getResourceId(context: Context, resKey: String): Int {
        if (!TextUtils.isEmpty(resKey)) {
            // A key "star" tries "vector_star" and then "star"; a key already starting with
            // vector_ is looked up unchanged.
            val vectorIcon: String = if (!resKey.startsWith("vector_")) "vector_$resKey" else resKey
            var drawableId = context.resources
                    .getIdentifier(vectorIcon, "drawable", context.packageName)
            if (drawableId > 0) {
                return drawableId
            }
            drawableId = context.resources
                    .getIdentifier(resKey, "drawable", context.packageName)
            if (drawableId > 0) {
                return drawableId
            }
        }
        // getIdentifier gives 0 when nothing matches; empty or unmatched keys give -1, and callers
        // check for a positive id.
        return -1
    }


    /**
     * 渐变效果的drawable
     */
    fun applyGradient(drawable: Drawable, uiGradient: UIGradient, mode: QYCTextMode): BitmapDrawable {
        // The drawable needs a positive intrinsic width and height, since createBitmap rejects any
        // other size.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val shader = createGradient(bitmap.width, bitmap.height, uiGradient, mode)
        val paint = Paint()
        paint.shader = shader
        // SRC_IN uses the drawn icon's alpha as a mask and replaces its colours with the gradient.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRect(0f, 0f, bitmap.width * 1f, bitmap.height * 1f, paint)
        return BitmapDrawable(null, bitmap)
    }
}
