package com.iqiyi.nadou.publish.base

import app.common2.PassportUtils
import app.publish.ui.CallbackHolder
import com.iqiyi.evvolio.message.base.BaseResponseData
import network.ResponseListener
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import passport.request.JsonRequestBody

/**
 * Base of the publish requests. A subclass names its url, its response class and its params
 * (getExtraParams, on top of the common ones) or its JSON body (getRequestBody); callers send it
 * with requestGet / requestData and set onValue / onStatus on the CallbackHolder they are given.
 * onValue gets (msg, response) for a success code; onStatus gets (true, code, msg) for a server
 * reply with another code and (false, "", message) for a transport failure.
 */
abstract class BaseRequest<T : BaseResponseData<*>>(val type: Int) {

    abstract fun getUrl(): String

    abstract fun getResponseClass(): Class<out T>

    /**
     * The query (GET) or form (POST without a body) params. Subclasses add theirs to this map.
     */
    open fun getExtraParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        val context = QyContext.getAppContext()
        params["authcookie"] = ModuleManager.getModule("passport", IPassportApiV2::class.java)?.getAuthcookie() ?: ""
        params["uid"] = PassportUtils.getUserId2() ?: ""
        params["qyid"] = QyContext.getQiyiId(context) ?: ""
        params["agentversion"] = QyContext.getClientVersion(context) ?: ""
        params["timestamp"] = System.currentTimeMillis().toString()
        return params
    }

    /**
     * A JSON body sent instead of the form params; null sends the params.
     */
    open fun getRequestBody(): String? = null

    open fun allowsGet(): Boolean = true

    open fun isPost(): Boolean = false

    /**
     * Sends the request as GET, or as POST when the request does not allow GET.
     */
    fun requestGet(setup: CallbackHolder<T>.() -> Unit) {
        send(if (allowsGet()) Request.Method.GET else Request.Method.POST, setup)
    }

    /**
     * Sends the request as POST when it says so (isPost), else as GET.
     */
    fun requestData(setup: CallbackHolder<T>.() -> Unit) {
        send(if (isPost() || !allowsGet()) Request.Method.POST else Request.Method.GET, setup)
    }

    private fun send(method: Request.Method, setup: CallbackHolder<T>.() -> Unit) {
        val holder = CallbackHolder<T>()
        setup.invoke(holder)
        val builder = Request.RequestBuilder<T>().url(getUrl()).method(method)
        // GET carries the params in the query; POST in a form body, or in the query when a JSON
        // body is sent.
        for ((key, value) in getExtraParams()) {
            builder.addParam(key, value)
        }
        getRequestBody()?.let { builder.body(JsonRequestBody(it)) }
        @Suppress("UNCHECKED_CAST")
        builder.build(getResponseClass() as Class<T>)
            .sendRequest(object : ResponseListener<T?> {
                override fun onResponse(response: T?) {
                    if (response == null) {
                        holder.onStatus?.invoke(false, "", "empty response")
                    } else if (response.isSuccess()) {
                        holder.onValue?.invoke(response.msg.toString(), response)
                    } else {
                        holder.onStatus?.invoke(true, response.code.toString(), response.msg.toString())
                    }
                }

                override fun onErrorResponse(exception: HttpException) {
                    holder.onStatus?.invoke(false, "", exception.message.toString())
                }
            })
    }
}
