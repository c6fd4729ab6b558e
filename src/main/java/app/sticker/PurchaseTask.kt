/*
 * Places a signed sticker order and then polls its status until it settles. startPurchase shows
 * the loading dialog, signs the order parameters and POSTs them. A pending reply creates pollTask
 * and calls queryOrderStatus, whose OrderStatusCallback re-posts pollTask through handler.
 * handler, loadingDialog, retryCount and pollTask are shared with that callback, so every ending
 * path dismisses the same dialog. Both requests are signed the same way: sorted key=value pairs
 * joined by ampersands, with a suffix added before signing.
 */
package app.sticker

import android.content.Context
import android.os.Handler
import android.os.Looper
import network.ResponseListener
import app.zaldaza.ExceptionUtils2
import app.common2.NativeApiUtils
import app.common2.PassportUtils
import app.device.DeviceInfoProvider
import app.loadingdialog.LoadingDialog
import com.velreren.mixui.utils.MixUIUtils
import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.ProtectWrapper
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import org.velreren.video.router.router.ActivityRouter
import passport.request.FormRequestBody
import java.util.TreeMap

class PurchaseTask(
    val context: Context,
    val outParams: HashMap<String, String?>,
    val qdBuyRegister: String,
    val onSuccess: () -> Unit
) {

    /**
     * Bound to the main looper, so delayed polls run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val loadingDialog = LoadingDialog(context)
    /**
     * Starts at 1 and is sent as retryTimes; each run of pollTask increments it before querying.
     */
    var retryCount = 1
    /**
     * Null until the first pending order reply; it then captures that reply's orderId.
     */
    var pollTask: Runnable? = null
    val maxRetries = 30

    fun startPurchase() {
        // The dismiss listener is attached only after the first dismiss call, so that call cannot
        // reach it.
        loadingDialog.apply {
            dismiss(); showMessage("购买中"); setOnDismissListener(
            DialogDismissListener(this@PurchaseTask)
        )
        }
        // A TreeMap keeps the keys sorted, which fixes the order of the pairs in the signed
        // string. The albumId and tvId entries copied from outParams stay in the map beside aid
        // and tvid.
        val m = TreeMap<String, String?>(outParams)
        // A missing or empty albumId becomes "0"; tvid below follows the same rule.
        m["aid"] = if (outParams["albumId"].isNullOrEmpty()) "0" else outParams["albumId"]
        m["tvid"] = if (outParams["tvId"].isNullOrEmpty()) "0" else outParams["tvId"]
        m["payType"] = "1"
        val ts = System.currentTimeMillis()
        m["authcookie"] = DeviceInfoProvider.getPassportApi()?.authcookie
        m["agentType"] = if (MixUIUtils.isTabletDevice()) "11" else "10"
        m["agentVersion"] = QyContext.getClientVersion(QyContext.getAppContext())
        m["timestamp"] = ts.toString()
        m["uid"] = PassportUtils.getUserId2()
        m["qyid"] = QyContext.getQiyiId(QyContext.getAppContext())
        m["dfp"] = NativeApiUtils.getFingerPrint()
        // Only the values of existing keys are replaced, so the map is not structurally changed
        // while its keys are iterated. A null authcookie, for example, is sent as an empty value.
        m.keys.forEach { k -> if (m[k] == null) m[k] = "" }
        // Sign the sorted parameters as "key=value&..."
        val sb = StringBuilder()
        m.keys.forEach { k -> sb.append(k).append("=").append(m[k] ?: "").append("&") }
        // Drops the trailing ampersand, so "aid=0&dfp=x&" becomes "aid=0&dfp=x". The map is never
        // empty here, so there is always one to drop.
        sb.deleteCharAt(sb.length - 1)
        val sign = ProtectWrapper.getQdSf(
            QyContext.getAppContext(), 0L, sb.toString() + "YOUR_SIGN_SALT", ts
        )
        // The sign is added after the string is built, so it is not part of its own input.
        m["sign"] = sign
        org.velreren.net.Request.RequestBuilder<String>().apply {
            url("https://sns-comment.example/assets/api/v1/external/order/buy_sticker")
            body = FormRequestBody(m)
            method = Request.Method.POST
            cacheMode(Request.CACHE_MODE.ONLY_NET, null, 0L)
            timeOut(10 * 1000, 10 * 1000, 1000)
            retry(1)
            disableAutoAddParams()
            build(String::class.java).sendRequest(object : ResponseListener<String?> {
                override fun onResponse(response: String?) {
                    response ?: return
                    val dlg = loadingDialog
                    val ctx = context
                    try {
                        val root = JSONObject(response)
                        val code = root.optString("code")
                        if ("A00000" == code) {
                            val data = root.optJSONObject("data")
                            val orderId = data?.optString("orderId")
                            val payStatus = data?.optString("payStatus")
                            // Pending: store a poll that carries this orderId, then query once
                            // right away with retryCount still 1. OrderStatusCallback decides
                            // whether to post the poll again.
                            if ("0" == payStatus) {
                                // Polls the order status again
                                pollTask = Runnable {
                                    retryCount++; queryOrderStatus(this@PurchaseTask, orderId)
                                }
                                queryOrderStatus(this@PurchaseTask, orderId)
                            }
                            else if ("1" == payStatus) {
                                dlg.dismiss(); ToastUtils.defaultToast(ctx, "购买成功"); onSuccess.invoke(
                            )
                            }
                            else {
                                dlg.dismiss(); ToastUtils.defaultToast(ctx, "购买失败，请稍后再试")
                            }
                        } else if ("B00012" == code) {
                            // runCatching discards any routing failure; the dialog is already
                            // dismissed either way.
                            dlg.dismiss(); runCatching {
                            ActivityRouter.getInstance().start(
                                ctx, qdBuyRegister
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
                    loadingDialog.dismiss(); ToastUtils.defaultToast(context, "购买失败，请稍后再试")
                }
            })
        }
    }

    companion object {
        /**
         * Sends one GET status query for orderId, tagged with the task's current retryCount.
         * Unlike startPurchase, it neither null-fills the map nor adds aid and tvid. Null values
         * turn into empty strings only while the signed string is built.
         */
        @JvmStatic
        fun queryOrderStatus(task: PurchaseTask, orderId: String?) {
            val m = TreeMap<String, String?>(task.outParams)
            m["orderId"] = orderId
            m["retryTimes"] = task.retryCount.toString()
            val ts = System.currentTimeMillis()
            m["authcookie"] = DeviceInfoProvider.getPassportApi()?.authcookie
            m["agentType"] = if (MixUIUtils.isTabletDevice()) "11" else "10"
            m["agentVersion"] = QyContext.getClientVersion(QyContext.getAppContext())
            m["timestamp"] = ts.toString()
            m["uid"] = PassportUtils.getUserId2()
            m["qyid"] = QyContext.getQiyiId(QyContext.getAppContext())
            m["dfp"] = NativeApiUtils.getFingerPrint()
            val sb = StringBuilder()
            m.keys.forEach { k -> sb.append(k).append("=").append(m[k] ?: "").append("&") }
            sb.deleteCharAt(sb.length - 1)
            val sign = ProtectWrapper.getQdSf(
                QyContext.getAppContext(), 0L, sb.toString() + "YOUR_SIGN_SALT", ts
            )
            // sb.append changes the signed string itself, so the query is the same sorted pairs
            // followed by "&sign=" and the sign.
            val url =
                "https://sns-comment.example/assets/api/v1/external/order/status?" + sb.append("&sign=") + sign
            org.velreren.net.Request.RequestBuilder<String>().apply {
                url(url)
                method = Request.Method.GET
                cacheMode(Request.CACHE_MODE.ONLY_NET, null, 0L)
                timeOut(10 * 1000, 10 * 1000, 1000)
                retry(1)
                disableAutoAddParams()
                // Each query gets its own callback, but all of them act on the same task state.
                build(String::class.java).sendRequest(OrderStatusCallback(task))
            }
        }
    }
}
