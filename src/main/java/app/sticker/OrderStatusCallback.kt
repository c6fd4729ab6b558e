/*
 * Handles each order-status query response for a PurchaseTask, reading and changing that task's
 * shared state. A pending status re-posts the task's pollTask one second later on the task's
 * handler. Success, failure, a routing code or a network error dismisses the shared loading
 * dialog, which ends the loop.
 */
package app.sticker

import network.ResponseListener
import app.zaldaza.ExceptionUtils2
import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils
import org.velreren.net.exception.HttpException
import org.velreren.video.router.router.ActivityRouter

class OrderStatusCallback(val task: PurchaseTask) : ResponseListener<String?> {

    override fun onResponse(response: String?) {
        // A null body returns without dismissing the dialog or scheduling another poll.
        response ?: return
        val dlg = task.loadingDialog
        val ctx = task.context
        try {
            val root = JSONObject(response)
            val code = root.optString("code")
            if ("A00000" == code) {
                val data = root.optJSONObject("data")
                val payStatus = data?.optString("payStatus")
                if ("0" == payStatus) {
                    // retryCount starts at 1 and maxRetries is 30, so a reply carrying retryTimes
                    // 30 still posts one more poll, which raises the count to 31; that last reply
                    // fails the purchase, so up to 31 queries go out.
                    if (task.retryCount <= task.maxRetries) {
                        // If pollTask was never set, nothing is posted and the dialog stays shown.
                        task.pollTask?.let { t ->
                            task.handler.postDelayed(t, 1000L)
                        }
                    } else {
                        dlg.dismiss(); ToastUtils.defaultToast(ctx, "购买失败，请稍后再试")
                    }
                } else if ("1" == payStatus) {
                    dlg.dismiss(); ToastUtils.defaultToast(ctx, "购买成功"); task.onSuccess.invoke()
                } else {
                    dlg.dismiss(); ToastUtils.defaultToast(ctx, "购买失败，请稍后再试")
                }
            } else if ("B00012" == code) {
                dlg.dismiss(); runCatching {
                ActivityRouter.getInstance().start(
                    ctx, task.qdBuyRegister
                )
            }
            } else if ("B00015" == code) {
                dlg.dismiss(); ToastUtils.defaultToast(ctx, "操作频繁，请稍后再试")
            } else {
                dlg.dismiss(); ToastUtils.defaultToast(ctx, "购买失败，请稍后再试")
            }
        } catch (e: Exception) {
            ExceptionUtils2.reportException(e); dlg.dismiss(); ToastUtils.defaultToast(
            ctx, "购买失败，请稍后再试")
        }
    }

    override fun onErrorResponse(error: HttpException) {
        task.loadingDialog.dismiss(); ToastUtils.defaultToast(task.context, "购买失败，请稍后再试")
    }
}
