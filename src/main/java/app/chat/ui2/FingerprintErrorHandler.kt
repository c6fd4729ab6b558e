/*
 * Turns a fingerprint error code into a toast on the verify activity. The message is chosen by the
 * code's group, and any other code gets the generic failure text.
 */
package app.chat.ui2

import android.widget.Toast
import app.scan.AppointmentStore
import com.iqiyi.im.ui.activity.CMPMessageVerifyActivity

class FingerprintErrorHandler(
    val activity: CMPMessageVerifyActivity,
    appointmentStore: AppointmentStore?
) {
    fun showError(errorCode: Int, errString: String) {
        val biometricHelper = activity.biometricHelper
        // Without a biometric helper the toast is shown with no text
        val errMsg = if (biometricHelper != null) {
            // Codes that share a message are grouped, so 11 and 14 give the same text, while an
            // unlisted code such as 3 falls to the else text.
            when (errorCode) {
                11, 14 -> "设备未设置指纹"
                12 -> "设备不支持指纹验证"
                13, 10, 5 -> "指纹验证取消"
                1 -> "指纹硬件不可用"
                9 -> "尝试次数过多，指纹已被禁用"
                7 -> "尝试次数过多，请稍后再试"
                else -> "指纹验证失败"
            }
        } else null
        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show()
        errorCode.toString()
    }
}
