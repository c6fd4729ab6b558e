/*
 * Asks a link gateway to shorten a URL and reports the outcome through a callback. shortenUrl
 * gathers client and account parameters in a sorted map, signs their joined form and rebuilds the
 * query with the signature appended. It then sends a GET request, and ShortLinkResponseListener
 * parses the reply. sourceUrl holds the last URL passed in, so overlapping calls on one instance
 * overwrite it.
 */
package app.chat

import app.zaldaza.ExceptionUtils2
import app.common2.NativeApiUtils
import app.common2.PassportUtils
import network.ResponseListener
import com.iqiyi.passportsdk.model.PassportExBean
import com.velreren.mixui.utils.MixUIUtils
import org.json.JSONObject
import org.velreren.context.ProtectWrapper
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import org.velreren.video.module.icommunication.ModuleManager
import java.net.URLDecoder
import java.util.TreeMap

class ShortLinkGenerator {
    var sourceUrl: String? = "";
    interface ShortLinkCallback {
        fun onSuccess(url: String)
        fun onFailure();
    }

    fun shortenUrl(url: String?, callback: ShortLinkCallback?) {
        sourceUrl = url;
        val builder = Request.RequestBuilder<String>()
        // TreeMap keeps keys in alphabetical order, so both joined strings list agentType,
        // agentVersion, authcookie, dfp, qyid, timestamp, uid, url in that same order.
        val params = TreeMap<String, String?>()
        // One timestamp feeds both the timestamp parameter and the signing call, so the two agree.
        val timestamp = System.currentTimeMillis()
        params["url"] = URLDecoder.decode(sourceUrl, "UTF-8")
        params["authcookie"] = ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(102)) as String?
        params["agentType"] = if (MixUIUtils.isTabletDevice()) "11" else "10"
        params["agentVersion"] = QyContext.getClientVersion(QyContext.getAppContext())
        params["timestamp"] = timestamp.toString()
        params["uid"] = PassportUtils.getUserId2()
        params["qyid"] = QyContext.getQiyiId(QyContext.getAppContext())
        params["dfp"] = NativeApiUtils.getFingerPrint()

        // The sign is computed over the decoded url, the request carries the original one
        val paramStrBuilder = StringBuilder();
        for (key in params.keys) {
            // Null values, such as a missing cookie or user id, are written as empty strings,
            // giving key= rather than key=null.
            val value = params[key] ?: ""
            paramStrBuilder.append("$key=${value}&")
        }
        // Drops the trailing ampersand. The map always holds eight entries here, so the builder is
        // never empty.
        paramStrBuilder.deleteCharAt(paramStrBuilder.length - 1)
        // The joined string plus a fixed suffix is what gets signed. The sign value itself is not
        // among the signed parameters.
        val sign = ProtectWrapper.getQdSf(
            QyContext.getAppContext(),
            0,
            paramStrBuilder.toString() + "SIGN_SALT_PLACEHOLDER",
            timestamp
        )
        // After signing, the caller's URL is put back for the query that is actually sent.
        params["url"] = sourceUrl
        val urlBuilder = StringBuilder()
        for (key in params.keys) {
            val value = params[key] ?: ""
            urlBuilder.append("$key=${value}&")
        }
        // The sign goes last, after all the sorted parameters.
        urlBuilder.deleteCharAt(urlBuilder.length - 1).append("&sign=").append(sign)
        builder.url("link-gateway.example/activity/v1/external/agency/shorten?$urlBuilder")
        builder.method(Request.Method.GET)
        builder.cacheMode(Request.CACHE_MODE.ONLY_NET, null, 0)
        builder.timeOut(10000, 10000, 1000)
        builder.retry(1)
        builder.disableAutoAddParams()
        builder.build(String::class.java).sendRequest(ShortLinkResponseListener(callback))
    }

    private class ShortLinkResponseListener(private val callback: ShortLinkCallback?) :
        ResponseListener<String?> {
        override fun onErrorResponse(error: HttpException) {
            if (callback != null) {
                callback.onFailure()
            }
        }

        override fun onResponse(response: String?) {
            var url = ""
            if (response != null) {
                try {
                    val obj = JSONObject(response)
                    // Only the code A00000 counts as success. Any other code, a missing data
                    // object or an empty tinyurl leads to onFailure.
                    if ("A00000" == obj.optString("code")) {
                        val data = obj.optJSONObject("data")
                        if (data != null) {
                            url = data.optString("tinyurl")
                        }
                        if (url != null && !url.isEmpty()) {
                            if (callback != null) {
                                callback.onSuccess(url)
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure()
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure()
                        }
                    }
                } catch (e: Exception) {
                    if (callback != null) {
                        callback.onFailure()
                    }
                    ExceptionUtils2.reportException(e)
                }
            }
        }
    }
}
