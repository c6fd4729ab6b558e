/*
 * Reports a request's status either as a toast on a TextView or as an error state on a
 * TaskShareActivity, chosen by kind.
 */
package app.related

import android.view.KeyEvent
import android.widget.TextView
import com.iqiyi.interact.wechat.task.activity.TaskShareActivity
import org.velreren.basecore.widget.ToastUtils

class ResultCallback(val callback: KeyEvent.Callback, val kind: Int) : Function3<Boolean, String, String, Unit> {
    override fun invoke(success: Boolean, code: String, msg: String) {
        when( kind ) {
            // Kind 0 toasts the server message on success or a retry prompt on failure. Any other
            // kind ignores the arguments.
            0 ->  ToastUtils.defaultToast(
                (callback as TextView).getContext(),
                if ((!success)) "操作失败，请重试" else msg
            )
            else -> (callback as TaskShareActivity).run {
                showErrorState(true)
            }
        }
    }
}
