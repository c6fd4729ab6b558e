/*
 * Builds signed GET and POST calls for message endpoints and routes each reply to a callback
 * holder that the caller fills in. getCommonParams gathers a sorted map of account, device and
 * client fields plus subclass extras. buildQuery joins that map into key=value pairs, and
 * computeSignature hashes method, path, query and salt with the sign type a subclass picks.
 * postRequest sends the map and the sign as a form body, while getRequest appends the query and
 * the sign to the URL. Subclasses supply the URL, response class and sign type, and may override
 * the sign key, salt, extra params and protocol stripping.
 */
package com.iqiyi.evvolio.message.base

import android.text.TextUtils
import com.velreren.baselib.utils.NumberUtils
import app.common2.NativeApiUtils
import app.common2.PassportUtils
import crypto.Md5Utils
import java.net.URI
import java.util.TreeMap
import network.ResponseListener
import org.velreren.context.ProtectWrapper
import org.velreren.context.QyContext
import org.velreren.context.utils.PlatformUtil
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import passport.request.FormRequestBody
import app.message4.CommentEventRequest
import app.message4.FollowUserRequest
import app.publish.ui.CallbackHolder

/**
 * T is the parsed reply type that replies are handed back as; type is only stored here.
 */
abstract class BaseMessageRequest<T : BaseResponseData<*>>(val type: Int) {

    enum class SignType {
        QDSF,
        MD5
    }

    val extraValue2: String? = ""
    val extraValue3: String? = ""
    val extraValue4: String? = ""
    abstract fun getUrl(): String
    abstract fun getResponseClass(): Class<T>
    abstract fun getSignType(): SignType

    open fun getSignKey(): String {
        return "sign"
    }

    open fun getSignSalt(): String {
        return "YOUR_SIGN_SALT"
    }

    fun buildUrlPrefix(): String {
        //path?key=value&key1=value1
        return if (getUrl().contains("?")) {
            getUrl()
        } else {
            getUrl() + "?"
        }
    }

    /**
     * setup runs first, so callbacks exist before sending. A success reply goes to onValue(msg,
     * t), a non-success reply to onStatus(true, code, msg), and an HTTP error to onStatus(false,
     * "", message). A null reply reaches neither callback.
     */
    fun postRequest(setup: CallbackHolder<T>.() -> Unit) {
        val callbackHolder = CallbackHolder<T>()
        setup.invoke(callbackHolder)
        val builder: Request.RequestBuilder<T> = Request.RequestBuilder<T>()
            .url(getUrl())
            .method(Request.Method.POST)
        val commonParams = getCommonParams()

        // Null values become empty strings, so the form body carries the same text that buildQuery
        // signs. Assigning to an existing key only replaces its value while the loop runs.
        for (item in commonParams) {
            if (item.value == null) {
                commonParams[item.key] = ""
            }
        }
        val query = buildQuery(commonParams)
        val urlPrefix = buildUrlPrefix()
        val sign = computeSignature(Request.Method.POST, commonParams, query, urlPrefix)
        // The sign is added only after signing, so it is never part of its own signed text.
        commonParams[getSignKey()] = sign

        builder.body(FormRequestBody(commonParams))
        builder.cacheMode(Request.CACHE_MODE.ONLY_NET, null, 0L)
        builder.timeOut(10000, 10000, 1000)
        builder.retry(1)
        builder.disableAutoAddParams()
        builder.build(getResponseClass())
            .sendRequest(object : ResponseListener<T?> {
                override fun onResponse(t: T?) {
                    if (t != null) {
                        if (t.isSuccess()) {
                            callbackHolder.onValue?.invoke(t.msg.toString(), t)
                        } else {
                            callbackHolder.onStatus?.invoke(true, t.code.toString(), t.msg.toString())
                        }
                    }
                }

                override fun onErrorResponse(error : HttpException) {
                    callbackHolder.onStatus?.invoke(false, "", error.message.toString())
                }
            })

    }

    fun getRequest(setup: CallbackHolder<T>.() -> Unit) {
        val callbackHolder = CallbackHolder<T>()
        setup.invoke(callbackHolder)

        val builder = Request.RequestBuilder<T>()
        val method = Request.Method.GET
        val commonParams = getCommonParams()
        //path摇号 + query + salt = sign
        val query = buildQuery(commonParams)
        val urlPrefix = buildUrlPrefix()
        val sign = computeSignature(method, commonParams, query, urlPrefix)

        val optionUrl = urlPrefix + query + "&" + getSignKey() + "=" + sign

        builder.url(optionUrl)
            .method(method)
            .cacheMode(Request.CACHE_MODE.ONLY_NET, null, 0L)
            .timeOut(10000, 10000, 1000)
            .retry(1)
            .disableAutoAddParams()

        builder.build(getResponseClass())
            .sendRequest(object : ResponseListener<T?> {
                override fun onResponse(t: T?) {
                    if (t != null) {
                        if (t.isSuccess()) {
                            callbackHolder.onValue?.invoke(t.msg.toString(), t)
                        } else {
                            callbackHolder.onStatus?.invoke(true, t.code.toString(), t.msg.toString())
                        }
                    }
                }

                override fun onErrorResponse(error: HttpException) {
                    //失败
                    callbackHolder.onStatus?.invoke(false, "", error.message.toString())
                }
            })
    }

    /**
     * The result is a hash of the text methodStr + queryPath + query + salt. What goes into the
     * method and path parts depends on the request subclass and on shouldStripProtocol.
     */
    fun computeSignature(
        method: Request.Method?,
        params: TreeMap<String, String?>,
        query: String,
        urlPrefix: String
    ): String {
        val timestamp = NumberUtils.parseLong(0, params["timestamp"])
        var signImpl: String? = null
        var queryPath = ""
        // Only FollowUserRequest puts the method name, such as "POST", in front of the signed
        // text, and in that case method must not be null.
        val methodStr = if (this is FollowUserRequest) {
            method!!.name
        } else {
            ""
        }

        if (shouldStripProtocol()) {
            queryPath = urlPrefix.replace("https://", "").replace("http://", "")
        } else {
            // With the protocol kept, only FollowUserRequest signs a path; every other request
            // signs just the query and the salt.
            if (this is FollowUserRequest) {
                if (!urlPrefix.isNullOrEmpty()) {
                    if (urlPrefix.startsWith("/")) {
                        queryPath = urlPrefix.substringBefore("?")
                    } else if (urlPrefix.startsWith("https://") || urlPrefix.startsWith("http://")) {
                        try {
                            queryPath = URI(urlPrefix).getPath()
                        } catch (e: Throwable) {
                            queryPath = ""
                        }
                    } else {
                        // For "h/v1/f?" the path starts at the first slash, giving "/v1/f"; with
                        // no slash the path stays empty.
                        val i = urlPrefix.indexOf('/')
                        if (i != -1) {
                            val path = urlPrefix.substring(i)
                            queryPath = path.substringBefore("?")
                        }
                    }
                }
                // Example signed text: "POST" + "/v1/follow?" + "a=1&b=2" + salt.
                queryPath += "?"
            }

        }
        // signed text: method + path + query + salt
        val shouldSignStr = methodStr + queryPath + query + getSignSalt()
        signImpl = when (getSignType()) {
            SignType.QDSF -> {
                // QDSF also takes the timestamp read from params, so it must match the timestamp
                // that is sent. The !! throws if the call returns null.
                ProtectWrapper.getQdSf(QyContext.getAppContext(), 0, shouldSignStr, timestamp)!!
            }

            else -> {
                Md5Utils.md5(shouldSignStr, true)!!
            }
        }
        return signImpl
    }

    companion object {
        /**
         * TreeMap hands back keys in sorted order, so the same params always yield the same
         * string. Example: {b=null, a=1} gives "a=1&b=". The trailing "&" is dropped, and an empty
         * map gives "".
         */
        fun buildQuery(map: TreeMap<String, String?>): String {
            val builder = StringBuilder()
            for (key in map.keys) {
                var value = map[key]
                builder.append(key).append("=")

                if (TextUtils.isEmpty(value)) {
                    value = ""
                }
                builder.append(value).append("&")
            }
            if (builder.isNotEmpty()) {
                builder.deleteCharAt(builder.length - 1)
            }
            return builder.toString()
        }

    }

    /**
     * A fresh map is built on each call, stamped with the current time, so one request's sign and
     * timestamp belong together. Several keys go out in two spellings with the same value. Extras
     * are added last and overwrite any key of the same name.
     */
    fun getCommonParams(): TreeMap<String, String?> {
        val commonParams = TreeMap<String, String?>()
        val timeStamp = System.currentTimeMillis()
        val authcookie =
            ModuleManager.getModule("passport", IPassportApiV2::class.java)?.getAuthcookie()
        val authCookie =
            ModuleManager.getModule("passport", IPassportApiV2::class.java)?.getAuthcookie()
        commonParams["authcookie"] = authcookie
        commonParams["authCookie"] = authCookie
        commonParams["uid"] = PassportUtils.getUserId2()
        commonParams["psp_uid"] = PassportUtils.getUserId2()
        commonParams["agentType"] = "YOUR_AGENT_TYPE"
        commonParams["agenttype"] = commonParams["agentType"]
        commonParams["p1"] = "YOUR_P1"
        commonParams["platform_id"] = "YOUR_PLATFORM_ID"
        commonParams["agentVersion"] = QyContext.getClientVersion(QyContext.getAppContext())
        commonParams["agentversion"] = QyContext.getClientVersion(QyContext.getAppContext())
        commonParams["qyid"] = QyContext.getQiyiId(QyContext.getAppContext())
        commonParams["timestamp"] = timeStamp.toString()
        commonParams["dfp"] = NativeApiUtils.getFingerPrint()
        commonParams["qypid"] = PlatformUtil.getPlatformCode(QyContext.getAppContext())
        commonParams["m_device_id"] = QyContext.getQiyiId(QyContext.getAppContext())
        commonParams.putAll(getExtraParams())
        return commonParams
    }

    /**
     * By default this sends s2 to s4 from the fields above; an override can add keys or replace
     * common ones.
     */
    open fun getExtraParams(): HashMap<String, String?> {
        val param = hashMapOf<String, String?>()
        param["s2"] = extraValue2
        param["s3"] = extraValue3
        param["s4"] = extraValue4
        return param
    }

    /**
     * Returns true for every request except CommentEventRequest, unless a subclass overrides it.
     */
    open fun shouldStripProtocol(): Boolean {
        return this !is CommentEventRequest
    }
}
