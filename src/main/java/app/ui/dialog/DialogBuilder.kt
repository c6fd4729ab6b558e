/*
 * Holds the dialog's settings as mutable fields and hands itself to CommonDialog; build first
 * replaces an unset width of 0 with 270dp in pixels, and mode defaults to 2.
 */
package app.ui.dialog

import android.app.Activity
import com.velreren.qyui.screen.ScreenHelper
import app.math.DeviceTypeCallback

class DialogBuilder(val activity: Activity) {
    var title: String? = null
    var message: String? = null
    var buttonText: CharSequence? = null
    var cancelable = true
    var bottomSheet = false
    // 1 为深色模式，2 跟随组件的文本模式
    var mode = 2
    var width = 0
    var config: DeviceTypeCallback? = null
    var dismissListener: StringCallback? = null

    fun build(): CommonDialog {
        if (width == 0) {
            width = ScreenHelper.dpToPx(270);
        }
        return CommonDialog(this)
    }
}
