/*
 * Posts a device kickoff request to the messaging API as a form and wraps the JSON reply in an
 * HttpResult. kickoffDevice builds the form and passes it to postApi, which derives the base URL
 * from the resolved API host and sends the request through Ipv6HttpUtils.
 */
package app.im.http2

import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.entity.HttpResult
import com.iqiyi.hcim.manager.DomainManager
import app.common.MessageIdGenerator
import http.Ipv6HttpUtils
import okhttp3.FormBody
import org.json.JSONObject
import java.util.Locale

class DeviceKickoff {

    object InstanceHolder {
        @JvmField
        val instance: DeviceKickoff = DeviceKickoff()
    }

    /**
     * Only non-null arguments become form fields, while atype is always sent as text; the reply is
     * parsed with a null second argument to HttpResult.parse.
     */
    fun kickoffDevice(
        atype: Int,
        authToken: String?,
        uid: String?,
        ver: String?,
        domain: String?,
        didt: String?,
        kickoffDidt: String?
    ): HttpResult<*> {
        val formBody = FormBody.Builder().also {
            uid?.let { root -> it.add("uid", root) }
            authToken?.let { token -> it.add("atoken", token) }
            it.add("atype", atype.toString())
            ver?.let { root -> it.add("ver", root) }
            domain?.let { root -> it.add("domain", root) }
            didt?.let { root -> it.add("didt", root) }
            kickoffDidt?.let { root -> it.add("kickoffDidt", root) }
        }.build()
        return HttpResult.parse<Any>(postApi("device/kickoff", formBody), null)
    }

    companion object {
        @JvmStatic
        fun postApi(api: String?, params: FormBody?): JSONObject {
            val ip = DomainManager.resolveHosts().api
            val path = StringBuilder()
            // Plain http is used when the host is a bare IP address
            val scheme =
                if (MessageIdGenerator.IP_PATTERN.matcher(ip).matches()) "http" else "https"
            val weibo = "$scheme://@path(host)/apis/msg/"
            val regex: String =
                weibo.replace("@path(business)", HCSDK.config.business.lowercase(Locale.getDefault()))
                    .replace("@path(host)", ip)
            path.append(regex)
                .append(api)
            val weibo3 = path.toString()
            return Ipv6HttpUtils.doPostRequestForString(weibo3, params, false)
        }
    }
}
