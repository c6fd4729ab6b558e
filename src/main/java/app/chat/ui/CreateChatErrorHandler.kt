/*
 * Handles a failed group-creation request. It re-enables the create button, then opens a
 * two-button dialog for the three input-content codes, and otherwise shows a toast or a one-button
 * dialog. In the two-button case, one boolean holder is shared by the continue-button listener and
 * the dismiss listener. That shared holder is how a resubmission stops the illegal-word markers
 * from appearing.
 */
package app.chat.ui

import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity
import kotlin.jvm.internal.Ref
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.dialog.AlertDialog1
import org.velreren.basecore.widget.dialog.AlertDialog2

internal class CreateChatErrorHandler(val activity: CreateChatActivity) :
    (Boolean, String, String) -> Unit {
    override fun invoke(isNetworkError: Boolean, errorCode: String, errorMsg: String) {
        val activity = activity
        // Done before any branching, so the button becomes clickable again after every failure.
        val b = activity.createButton
        if (b != null) {
            b.setClickable(true)
        }

        if (errorCode == "A10009" || errorCode == "A10010" || errorCode == "A10011") {
            val shouldRetry = Ref.BooleanRef()
            // Starts true; only the continue-button listener sets it to false, and it does so
            // before dismissing.
            shouldRetry.element = true
            val builder = AlertDialog2.Builder(activity)
                .setMessage(errorMsg)
                .setNegativeButton(
                    "继续提交",
                    CreateChatRetryListener(activity, shouldRetry)
                )
                .setPositiveButton("返回修改", CreateChatDismissListener())
            builder.setOnDismissListener(
                CreateChatDismissListener2(
                    shouldRetry,
                    errorCode,
                    activity
                )
            )
            builder.show()
        } else {
            // G00005 gets a one-button dialog with the server message. Other codes get a fixed
            // retry toast when the flag is false and the server message when it is true.
            if (errorCode != "G00005") {
                if (!isNetworkError) {
                    ToastUtils.defaultToast(activity, "创建失败，请重试")
                } else {
                    ToastUtils.defaultToast(activity, errorMsg)
                }
            } else {
                AlertDialog1.Builder(activity).setMessage(errorMsg)
                    .setPositiveButton("我知道了", CreateChatCancelListener())
                    .show()
            }
        }
    }
}
