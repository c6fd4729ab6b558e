/*
 * Sends a signed GET request that sets or clears a sticker's wear state and reports the outcome
 * through two callbacks. requestWear collects the parameters in a key-sorted map, joins them into
 * a query string, and derives a sign from that string and the same timestamp. WearCallback calls
 * onError for transport errors, for codes other than "A00000" and for exceptions. Otherwise it
 * calls onSuccess and then shows a toast chosen by wear.
 */
package app.sticker

import android.text.TextUtils
import app.zaldaza.ExceptionUtils2
import com.velreren.mixui.utils.MixUIUtils
import app.common2.NativeApiUtils
import app.common2.PassportUtils
import network.ResponseListener
import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.ProtectWrapper
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import java.util.TreeMap

class StickerWear(
    val wear: Boolean,
    val stickerId: String?,
) {

    /**
     * API response listener
     */
    inner class WearCallback(
        private val onSuccess: () -> Unit,
        private val onError: () -> Unit,
    ) : ResponseListener<String?> {

        /**
         * When API return error(not success)
         * Call onError to caller
         */
        override fun onErrorResponse(error: HttpException) {
            onError()
        }

        /**
         * When success to call API
         * but there might be some error in backend
         * and we have to check the error code that returned from backend
         *
         * When all things are ok, call onSuccess
         * Else, call onError
         */
        override fun onResponse(o: String?) {
            if (o !is String) {
                return
            }

            try {
                val json = JSONObject(o)
                // A missing code field does not match "A00000", so it ends in onError like any
                // other code.
                when (json.optString("code")) {
                    "A00000" -> {
                        onSuccess()

                        // Show toast to user
                        if (wear) {
                            ToastUtils.defaultToast(QyContext.getAppContext(), "佩戴成功")
                        } else {
                            ToastUtils.defaultToast(QyContext.getAppContext(), "已取消佩戴")
                        }
                    }

                    else -> onError()
                }
            } catch (e: Exception) {
                // Any exception in the block, such as one from a malformed JSON body, runs onError
                // first and is reported after that.
                onError()
                ExceptionUtils2.reportException(e)
            }
        }
    }

    /**
     * Call the API
     */
    fun requestWear(
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        // Http build object
        val builder = Request.RequestBuilder<String>()
        // Sorted parameters, signed below
        val parameters = TreeMap<String, String?>()
        // The same timestamp goes into both the query and the sign call, so the two stay
        // consistent.
        val currentTimeMillis = System.currentTimeMillis()
        parameters["wear"] = if (wear) "1" else "0"
        parameters["stickerId"] = stickerId
        parameters["authcookie"] = ModuleManager.getModule("passport", IPassportApiV2::class.java)?.getAuthcookie()
        parameters["uid"] = PassportUtils.getUserId2()
        parameters["agentType"] = if (MixUIUtils.isTabletDevice()) "11" else "10"
        parameters["agentVersion"] = QyContext.getClientVersion(QyContext.getAppContext())
        parameters["qyid"] = QyContext.getQiyiId(QyContext.getAppContext())
        parameters["timestamp"] = currentTimeMillis.toString()
        parameters["dfp"] = NativeApiUtils.getFingerPrint()
        val stringBuilder = StringBuilder()
        // TreeMap keeps keys in natural order, so the joined string is sorted as agentType,
        // agentVersion, authcookie, dfp, qyid, stickerId, timestamp, uid, wear.
        for (key in parameters.keys) {
            var value = parameters[key]
            stringBuilder.append(key)
            stringBuilder.append("=")
            // Null or empty values become an empty string, so every key still appears as "key=" in
            // the string.
            if (TextUtils.isEmpty(value)) {
                value = ""
            }
            stringBuilder.append(value)
            stringBuilder.append("&")
        }
        // Removes the trailing "&". The map always holds nine entries, so the builder is never
        // empty here.
        stringBuilder.deleteCharAt(stringBuilder.length - 1)
        // The sign is computed over the joined string with a fixed suffix appended, plus the same
        // timestamp. The suffix itself is not part of the sent query.
        val sign = ProtectWrapper.getQdSf(
            QyContext.getAppContext(),
            0L,
            stringBuilder.toString() + "SIGN_SALT_PLACEHOLDER",
            currentTimeMillis
        )
        // Configure and send the signed request
        builder.url("https://sns-comment.example/assets/api/v1/external/sticker/wear?$stringBuilder&sign=$sign")
            .method(Request.Method.GET)
            .cacheMode(Request.CACHE_MODE.ONLY_NET, null, 0L)
            .timeOut(10000, 10000, 1000)
            .retry(1)
            .disableAutoAddParams()
        // The response body goes to WearCallback, which decides whether onSuccess or onError runs.
        builder.build(String::class.java).sendRequest(
            WearCallback(
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }
}
