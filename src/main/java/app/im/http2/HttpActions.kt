/*
 * Groups the SDK's HTTP calls: a server time lookup, fetching revoke commands, sending a chat
 * message, and uploading error logs and pingbacks. Each call builds its own request from HCSDK
 * configuration, AccountUtils values and the host from DomainManager, with no state held in the
 * object itself. getRevokeCommands keeps a per-user timestamp in PrefsStore between calls.
 * sendMessage signs its JSON parameters before posting them and maps the reply onto a SendCode.
 */
package app.im.http2

import android.content.Context
import android.net.TrafficStats
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import com.iqiyi.hcim.constants.Business
import com.iqiyi.hcim.core.im.HCConfig
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.core.im.SendCode
import com.iqiyi.hcim.entity.BaseCommand
import com.iqiyi.hcim.entity.BaseMessage
import com.iqiyi.hcim.entity.HttpResult
import com.iqiyi.hcim.entity.MessageBundle
import com.iqiyi.hcim.manager.DomainManager
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter
import app.common.AccountUtils
import app.common.ImLogger
import app.common.Logger2
import app.common.MessageIdGenerator
import app.common.PrefsStore
import http.Ipv6HttpUtils
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import java.util.TreeMap

object HttpActions {

    /**
     * Returns the server time in milliseconds by multiplying the parsed "t" field by 1000, so if
     * parseLong yields 5 the result is 5000. Any failure, including a null or unparsable reply, is
     * printed or logged and leaves the result at 0.
     */
    @JvmStatic
    fun getStandardTime(): Long {
        var standardTime: Long = 0
        val url: String = "http://data.video.example/t"
        ImLogger.debug("HCHttpActions getStandardTime, URL: $url")
        try {
            val t: String? = Ipv6HttpUtils.performGetRequest()
            // IPv4 addresses are masked before logging
            val masked: String? = try {
                t!!.replace("(\\d{1,3}\\.){3}\\d{1,3}".toRegex(), "^_^")
            } catch (e: Exception) {
                t
            }
            ImLogger.debug("HCHttpActions getStandardTime, RES: $masked")
            try {
                standardTime = Logger2.parseLong(JSONObject(t).optString("t")) * 1000
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                throw e
            }
        } catch (e: Exception) {
            ImLogger.errorDeprecated("HCHttpActions getStandardTime", e)
        }
        return standardTime
    }

    /**
     * Fetches anything only for the hotchat business and returns null for any other. It posts the
     * stored timestamp and the auth token to getRevokeMessage, keeps only messages that are
     * BaseCommand instances, and stores the reply's dateTag as the timestamp for the next call.
     */
    @JvmStatic
    fun getRevokeCommands(context: Context): List<BaseCommand>? {
        AccountUtils.getUserId(context)
        val authToken: String? = AccountUtils.getAuthToken(context)
        // The timestamp is kept per user, so user u1 reads and writes cmd_timestamp_u1, with "0"
        // when nothing is stored yet.
        val key: String = "cmd_timestamp_" + AccountUtils.getUserId(context)
        val timestamp: String? = PrefsStore.get(
            context,
            key,
            "0"
        )
        return if (Business.nameOf(HCSDK.config.business)
                .ordinal == Business.hotchat.ordinal
        ) {
            val result: HttpResult<*>
            // With no auth token no request is made, and the result carries only an error message.
            if (TextUtils.isEmpty(authToken)) {
                result = HttpResult<Any>()
                result.msg = "authToken为空！"
            } else {
                val builder: FormBody.Builder = FormBody.Builder()
                builder.add(BaseApi.authTokenKey(), authToken ?: "")
                // The default "0" is non-empty, so the timestamp field is sent on the first call
                // too.
                if (!TextUtils.isEmpty(timestamp)) {
                    builder.add("timestamp", timestamp.toString())
                }
                builder.add("protocol", "qim")
                val message: JSONObject? = GroupApi.InstanceHolder.instance.postForm("getRevokeMessage", builder)
                result = HttpResult.parse(message, PlayerPayAdapter())
            }
            val mb: MessageBundle = result.parsedData as MessageBundle
            val commands: MutableList<BaseCommand> = ArrayList()
            for (env in mb.messages) {
                val base: BaseMessage? = env.message
                if (base is BaseCommand) {
                    commands.add(base)
                }
            }
            val times: Pair<String, List<BaseCommand>> =
                Pair<String, List<BaseCommand>>(mb.dateTag, commands)
            // An empty dateTag leaves the stored timestamp unchanged, so the next call sends the
            // same timestamp again.
            if (!TextUtils.isEmpty(times.first)) {
                PrefsStore.put(context, "cmd_timestamp_" + AccountUtils.getUserId(context), times.first)
            }
            times.second
        } else null
    }

    /**
     * Builds a signed JSON body from the message and the current account, posts it to send.action
     * on the API host and turns the reply's code field into a SendCode. An empty reply is passed
     * to SendCode.checkNotEmpty, and a reply that is not JSON or has no code yields BAD_JSON
     * carrying the raw text.
     */
    @JvmStatic
    fun sendMessage(message: BaseMessage): SendCode {
        val sdkContext: Context? = HCSDK.sdkContext
        SendCode.checkNotNullObject(sdkContext, SendCode.NULL_CONTEXT)

        val id: Int = MessageIdGenerator.appType()
        val authToken: String? = AccountUtils.getAuthToken(sdkContext)
        val uid: String? = AccountUtils.getUserId(sdkContext)
        val config: HCConfig = HCSDK.config
        val domain: String? = config.business
        val business: String? = message.getBusiness()
        // atype is the value from MessageIdGenerator.appType(), sent as text in the atype field.
        val atype: Int = id
        val aver: String? = config.clientVersion

        SendCode.checkParams(
            authToken,
            uid,
            message.getTo(),
            message.getBody(),
            message.getMessageId(),
            aver
        )

        val chatType: String = (if (message.isFromGroup()) BaseMessage.SessionType.groupchat else BaseMessage.SessionType.chat).name
        val date: String = message.getDate().toString()
        val type: String = atype.toString()
        // A missing type or privacy becomes an empty string, and an empty privacy is later left
        // out of the body.
        val itype: String? = if (message.getType() == null) "" else message.getType()!!.getCustomType()
        val privacy: String? = if (message.getPrivacyType() != null) message.getPrivacyType()!!
            .name.uppercase(Locale.getDefault()) else ""
        val rtype: String? = message.getRequestType().toString()

        // org.json removes a key whose put value is null, so a null uid, token or other field is
        // neither sent nor signed.
        val param: JSONObject = JSONObject()
        var response: String = ""
        try {
            param.put("from", uid)
            param.put("to", message.getTo())
            param.put("chattype", chatType)
            param.put("date", date)
            param.put("msgid", message.getMessageId())
            param.put("atype", type)
            param.put("atoken", authToken)
            param.put("ver", aver)
            param.put("content", message.getBody())
            param.put("itype", itype)
            param.put("receiptType", rtype)

            val hintData: JSONObject = JSONObject()
            try {
                // pushswitch becomes a boolean that is true only for the exact string "on".
                hintData.put("pushswitch", "on" == message.getPushSwitch())
                hintData.put("hint", message.getHint())
                val atList: MutableList<String?>? = message.getAtList()
                if (atList != null && !atList.isEmpty()) {
                    // Each entry is prefixed with a comma and substring(1) drops the first one, so
                    // [a, b] gives a,b.
                    val sb: StringBuilder = StringBuilder()
                    for (atp: String? in atList) {
                        sb.append(",")
                        sb.append(atp)
                    }
                    hintData.put("at", sb.substring(1, sb.length))
                }
                // The hint object travels as a JSON string inside param, not as a nested object.
                param.put("hint", hintData.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (!TextUtils.isEmpty(privacy)) {
                param.put("privacy", privacy)
            }
            if (!TextUtils.isEmpty(domain)) {
                param.put("domain", domain)
            }
            if (!TextUtils.isEmpty(business)) {
                param.put("business", business)
            }

            // Parameters are signed in key order
            val sortedMap: TreeMap<String, String?> = TreeMap()
            // uid enters the signed map even though param carries the sender under from, and the
            // same uid is also sent in the URL query.
            sortedMap.put("uid", uid)
            // Every field put into param before this loop is signed; sign and category are added
            // afterwards and so are not covered by the signature, which means any new field that
            // must be signed has to be put before this loop.
            val it: Iterator<*> = param.keys()
            while (it.hasNext()) {
                val key = it.next().toString()
                val value: String = param.getString(key)
                sortedMap.put(key, value)
                // The auth token is replaced by *** in the log, and every other field is logged as
                // is.
                ImLogger.debug("HCHttpActions sendMessage param, $key:" + if (key == "atoken") "***" else value)
            }
            val signature: String? = Ipv6HttpUtils.generateSign(sortedMap)
            param.put("sign", signature)
            ImLogger.debug("HCHttpActions sendMessage param, sign:$signature")
            param.put("category", message.getCategory())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The scheme is http when the host is a bare IP address and https otherwise, and uid is
        // appended as a query parameter.
        val hosts = DomainManager.resolveHosts()
        val host: String? = hosts.api
        val url = (if (MessageIdGenerator.IP_PATTERN.matcher(host).matches()) "http" else "https") +
            "://" + host + "/apis/msg/send.action?uid=" + uid
        ImLogger.debug("HCHttpActions sendMessage URL: $url")
        val paramsStr: String = param.toString()
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramsStr)) {
            val body: RequestBody = RequestBody.create(Ipv6HttpUtils.JSON_MEDIA_TYPE, paramsStr)
            ImLogger.info("ipv6HttpUtils doPostRequestForString, Url: " + url + "\nPARAMS: " + body.toString())
            val request: Request = Request.Builder().url(url).post(body).build()
            // The Random is seeded with a constant, so every call tags the thread with the same
            // value.
            TrafficStats.setThreadStatsTag(Random(100L).nextInt() + 999999)
            try {
                val httpResponse: Response = Ipv6HttpUtils.httpClient.newCall(request).execute()
                // The body is read before the status check so that a failed reply's text can still
                // be logged; response stays empty unless the status is successful.
                val res: String = httpResponse.body!!.string()
                val successful: Boolean = httpResponse.isSuccessful
                httpResponse.body!!.close()
                if (successful) {
                    ImLogger.info("ipv6HttpUtils doPostRequestForString, Res: $res")
                    response = res
                } else {
                    ImLogger.info("ipv6HttpUtils response failed, Res: $res")
                }
            } catch (e: IOException) {
                ImLogger.errorWithThrowable("ImHttpIpv6Utils", "doPostJsonRequest", e)
            }
        }
        ImLogger.debug("HCHttpActions sendMessage RES: $response")
        SendCode.checkNotEmpty(response, SendCode.NO_RESPONSE)
        val code: SendCode
        try {
            // For a reply like {"code":N}, N is stored as the detail code of HTTP_SERVER_CODE and
            // returned.
            code = SendCode.HTTP_SERVER_CODE.setDetailCode(JSONObject(response).getLong("code"))
        } catch (e: JSONException) {
            HcimLog.debugIfAllowed("HCHttpActions", "sendMessageByProxy failed: $response\n$param")
            return SendCode.BAD_JSON.setMessage("Res: $response")
        }
        return code
    }

    /**
     * Sends str appended to the upload URL as a GET request and only logs the outcome: status 200
     * is logged as success, and any other status or an IOException, recorded as -1, is logged as a
     * warning. A null str sends nothing.
     */
    @JvmStatic
    fun uploadLogError(str: String?) {
        if (str == null) {
            return
        }
        val url = String.format(" http://%s/apis/msg?msg=", "uploadfile.example") + str
        // The Message is not dispatched here; it only holds the status in what and a text in obj.
        val message = Message()
        if (TextUtils.isEmpty(url)) {
            message.what = -1
            message.obj = "Url is null."
        } else {
            ImLogger.info("ipv6HttpUtils performGetRequest, Url: $url")
            val request: Request = Request.Builder().url(url).build()
            TrafficStats.setThreadStatsTag(Random(100L).nextInt() + 999999)
            try {
                val httpResponse: Response = Ipv6HttpUtils.httpClient.newCall(request).execute()
                message.what = httpResponse.code
                message.obj = httpResponse.body!!.toString()
                httpResponse.body!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
                message.what = -1
                message.obj = e.message
            }
        }
        if (message.what == 200) {
            HcimLog.debug("HCHttpActions", "uploadLogError success, msg: $str")
        } else {
            val msg = "uploadLogError failure, msg: $str"
            HcimLog.warn("HCHttpActions", msg, null)
        }
    }

    /**
     * Posts str as the msg form field through doPostRequestCode and returns true only for status
     * 200 or when there is nothing to send. A null or empty str returns true without a request,
     * and any Throwable returns false.
     */
    @JvmStatic
    fun uploadPingback(str: String?): Boolean {
        if (str != null && !str.isEmpty()) {
            try {
                // IPv4 addresses are masked before logging
                val masked: String = try {
                    str.replace("(\\d{1,3}\\.){3}\\d{1,3}".toRegex(), "^_^")
                } catch (e: Exception) {
                    str
                }
                ImLogger.debug("HCHttpActions uploadPingback, msg: $masked")
                val paramsBuilder = FormBody.Builder()
                paramsBuilder.add("msg", str)
                val res = Ipv6HttpUtils.doPostRequestCode(paramsBuilder.build())
                ImLogger.debug("HCHttpActions uploadPingback, code: $res")
                if (res != 200) {
                    return false
                }
            } catch (e: Throwable) {
                ImLogger.errorDeprecated("HCHttpAction uploadPingback", e)
                return false
            }
        }
        return true
    }
}
