/*
 * Base for dialogs anchored to the bottom of the screen. Construction creates the dialog with the
 * publish bottom style, inflates the subclass layout and pins the window to the bottom at full
 * width. It also gives the view with id content a background that is rounded only at its top
 * corners. Subclasses supply getLayoutId and may change the corner radius in dp and the background
 * color, while show and dismiss wrap the dialog.
 */
package app.publish.ui

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.display.DensityUtils
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.R

/**
 * 底部弹窗基类
 */
abstract class BottomSheetDialogBase(context: Context) {

    protected val dialog: Dialog = Dialog(context, R.style.NDPublishBottomDialog)
    /**
     * getLayoutId, getCornerRadius and getBackgroundColor are called during the base constructor,
     * before subclass properties are initialized, so overrides must not depend on those
     * properties.
     */
    protected val contentView: View =
        LayoutInflater.from(context).inflate(getLayoutId(), null)
    /**
     * Null when the layout has no view with id content, and then no background is set.
     */
    protected val contentContainer: View? = contentView.findViewById(R.id.content)

    init {
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // 弹窗贴底展示，宽度铺满
        dialog.window?.apply {
            // The modified attributes are assigned back, because the window applies them only when
            // they are set again.
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        // 👇 动态设置 contentContainer 的圆角背景
        contentContainer?.let { container ->
            val shape = GradientDrawable().apply {
                // 圆角：仅顶部两个角为圆角，底部两个角为直角
                val radiusPx = DensityUtils.dpToPxFloat(context, getCornerRadius())
                // The array holds one x and y radius pair per corner.
                setCornerRadii(
                    floatArrayOf(
                        radiusPx, radiusPx,   // top-left
                        radiusPx, radiusPx,   // top-right
                        0f, 0f,    // bottom-right
                        0f, 0f     // bottom-left
                    )
                )
                setColor(ColorStateList.valueOf(getBackgroundColor()))
            }
            container.background = shape
        }
    }

    protected abstract fun getLayoutId(): Int

    protected open fun getCornerRadius() : Float = 8f

    protected open fun getBackgroundColor() : Int = ColorUtils2.parseColorOrDefault(0, "#FF202226")

    fun show() {
        // show does nothing if the dialog is already visible; dismiss has no such check.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
