package app.net.https

import android.text.TextUtils
import androidx.compose.foundation.gestures.GestureListSupplier
import app.net.executor.RequestSink
import debug.DebugLog
import org.velreren.net.Request
import org.velreren.net.NetLog

class HttpsRedirectInterceptor : RequestSink {

    override fun enqueue(request: Request<*>) {
        if (DebugLog.enabled) {
            DebugLog.debugFormat(TAG, "http-->intercept execute.")
        }
        val httpsHost = httpsHostList.value
        val oldUrl = request.url
        for (host in httpsHost) {
            if (oldUrl!!.startsWith("http://$host")) {
                val newUrl = "https" + oldUrl.substring(4)
                request.setUrl(newUrl)
                if (DebugLog.enabled) {
                    DebugLog.debugFormat(TAG, "switch url to https: " + request.url)
                }
                request.addMarker("switch to https")
                val retryPolicy = request.retryPolicy
                retryPolicy.upgradedToHttps = true
                retryPolicy.httpsUpgradeFlag = true
                break
            }
        }

        // Read again because setUrl() above may have replaced the URL.
        val url = request.url
        if (TextUtils.isEmpty(url)) {
            return
        }
        val host = com.velreren.baselib.utils.StringUtils.getHost(url)
        if (TextUtils.isEmpty(host)) {
            return
        }
        var hostReplace: String? = ""
        var hostMapping = NetworkConfigLoader.getInstance().hostMapping
        if (hostMapping != null) {
            hostReplace = hostMapping[host] as String?
        }
        // A missing mapping table or no entry for this host ends the method here, so the scheme
        // and host are left as they are.
        if (TextUtils.isEmpty(hostReplace)) {
            return
        }
        val params = request.params
        if (params != null && params.containsKey("protocol") && params["protocol"]!! == "http") {
            if (NetLog.enabled) {
                NetLog.debug("ignore https replace for $url")
            }
            return
        }
        // Stays 1 when the ssl mapping is missing, empty or has no entry for this host.
        var sslFlag = 1
        val sslMapping = NetworkConfigLoader.getInstance().sslMapping
        if (sslMapping != null && sslMapping.isNotEmpty()) {
            sslFlag = if (sslMapping[host] != null) sslMapping[host] as Int else 1
        }
        // switch scheme by the ssl flag: 1 = https, 0 = http
        if (sslFlag == 1 && url.startsWith("http://")) {
            if (NetLog.enabled) {
                NetLog.debug("replace to https: %s", url)
            }
            request.setUrl(url.replaceFirst("http".toRegex(), "https"))
        } else if (sslFlag == 0 && url.startsWith("https://")) {
            if (NetLog.enabled) {
                NetLog.debug("replace to http: %s ", url)
            }
            request.setUrl(url.replaceFirst("https".toRegex(), "http"))
        }

        // host mapping
        if (host != hostReplace) {
            if (NetLog.enabled) {
                NetLog.debug("replace host: %s to %s", host, hostReplace)
            }

            //上面request的url执行了setUrl()后，此处用新的url做替换
            request.setUrl(request.url.replaceFirst(host.toRegex(), hostReplace!!))
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    // GestureListSupplier's kind 2 (the shrunk n0_2(2)): the host list split from its "," text.
    val httpsHostList: Lazy<List<String>> = lazy(GestureListSupplier(2) as () -> List<String>)

    companion object {
        private const val TAG = "MH2HS"
    }
}
