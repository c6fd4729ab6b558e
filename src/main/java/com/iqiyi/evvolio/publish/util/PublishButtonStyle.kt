/*
 * Styles a publish button's background and text for its enabled or disabled state, and picks one
 * of two paths by the running package name. In the packages matched by isMainAppPackage, it builds
 * a rounded left-to-right gradient in code. In other packages, it applies the drawable and color
 * values passed in, whose defaults are module resources.
 */
package com.iqiyi.evvolio.publish.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import app.display.DensityUtils
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.R
import org.velreren.context.QyContext

object PublishButtonStyle {

    fun applyButtonStyle(
        view: TextView?,
        enable: Boolean,
        cornerRadiusDp: Float = 18f,
        enableBgResId: Int = R.drawable.bg_nd_publish_publish_btn,
        enableTextColor: Int = ColorUtils2.parseColorOrDefault(0, "#F2000000"),
        disableBgResId: Int = R.drawable.nd_publish_publish_btn_bg_disable,
        disableTextColor: Int = ColorUtils2.parseColorOrDefault(0, "#4DFFFFFF"),
    ) {
        if (isMainAppPackage()) {
            if (view == null || !isMainAppPackage()) {
                return
            }

            // The corner radius is given in dp and converted to pixels for this view; when the
            // button is disabled, alpha is (0.4 × 255).toInt() = 102, and the text color uses the
            // same alpha.
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    0xFF00BBFF.toInt(),  // 蓝色
                    0xFF00D157.toInt(),
                    0xFF00D157.toInt(),
                )
            ).apply {
                cornerRadius = DensityUtils.dpToPxFloat(view.context, cornerRadiusDp)
                alpha = if (enable) 255 else (0.4f * 255).toInt().coerceIn(1, 255)
            }.let { view.background = it }
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            view.setTextColor(
                if (enable) Color.WHITE else Color.argb((0.4f * 255).toInt(), 255, 255, 255)
            )
        } else {
            // Safe calls make a null view a no-op on this path.
            if (enable) {
                view?.setBackgroundResource(enableBgResId)
                view?.setTextColor(enableTextColor)
            } else {
                view?.setBackgroundResource(disableBgResId)
                view?.setTextColor(disableTextColor)
            }
        }
    }

    /**
     * Compares the application context's package name with two fixed ids.
     */
    fun isMainAppPackage(): Boolean {
        return QyContext.getAppContext().packageName == "com.velreren.video" || QyContext.getAppContext().packageName == "com.velreren.video.lite"
    }
}
