/*
 * Handles the status of a star unlink. The unsettled-task code opens the adapter's dialog tagged
 * unlink. Any other code toasts the message on success or a retry prompt on failure.
 */
package app.related

import android.widget.TextView
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import org.velreren.basecore.widget.ToastUtils

class StarUnlinkResultCallback(val adapter: CalbeTraAdapter, val view: TextView) :
    Function3<Boolean, String, String, Unit> {
    override fun invoke(success: Boolean, code: String, msg: String) {
        // S00001: the group still has an unsettled task
        if ("S00001" == code) adapter.showUnsettledDialog("unlink") else ToastUtils.defaultToast(
            view.getContext(),
            if ((!success)) "操作失败，请重试" else msg
        )
    }
}
