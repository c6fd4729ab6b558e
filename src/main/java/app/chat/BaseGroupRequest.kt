package app.chat

import android.os.Handler
import android.os.Looper
import app.common2.PassportUtils
import com.google.gson.Gson
import com.iqiyi.interact.wechat.http.BaseResponseData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.velreren.context.QyContext
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Base of the group chat requests. A subclass names the url, the response class and its params;
 * the reply is parsed into the response class and handed to the callbacks of a [CallbackHolder]
 * on the main thread: resultCallback(msg, response) on success, statusCallback(true, code, msg)
 * for a server reply with a failure code and statusCallback(false, "", message) when the
 * request fails.
 *
 * The three extra values travel as s2, s3 and s4 (the page and block the user came from).
 */
abstract class BaseGroupRequest<T : BaseResponseData<*>> @JvmOverloads constructor(
    @JvmField val extraValue2: String? = "",
    @JvmField val extraValue3: String? = "",
    @JvmField val extraValue4: String? = ""
) {

    abstract fun getUrl(): String

    abstract fun getResponseClass(): Class<T>

    /** False for requests the server only takes as a form POST. */
    open fun allowsGet(): Boolean = true

    /** Params sent with every group request; subclasses add their own to this map. */
    open fun buildParams(): HashMap<String, String?> {
        val context = QyContext.getAppContext()
        val params = HashMap<String, String?>()
        params["uid"] = PassportUtils.getUserId2()
        params["qyid"] = QyContext.getQiyiId(context)
        params["agentversion"] = QyContext.getClientVersion(context)
        params["timestamp"] = System.currentTimeMillis().toString()
        params["s2"] = extraValue2
        params["s3"] = extraValue3
        params["s4"] = extraValue4
        return params
    }

    /** Sends the request as GET when [allowsGet], else as POST. */
    fun get(setup: (CallbackHolder<T>) -> Unit) {
        execute(allowsGet(), setup)
    }

    fun send(setup: (CallbackHolder<T>) -> Unit) {
        execute(allowsGet(), setup)
    }

    fun post(setup: (CallbackHolder<T>) -> Unit) {
        execute(false, setup)
    }

    private fun execute(asGet: Boolean, setup: (CallbackHolder<T>) -> Unit) {
        val holder = CallbackHolder<T>()
        setup(holder)
        val params = buildParams()
        val request = if (asGet) {
            val url = getUrl().toHttpUrl().newBuilder()
            for ((key, value) in params) {
                url.addQueryParameter(key, value ?: "")
            }
            Request.Builder().url(url.build()).get().build()
        } else {
            val body = FormBody.Builder()
            for ((key, value) in params) {
                body.add(key, value ?: "")
            }
            Request.Builder().url(getUrl()).post(body.build()).build()
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { holder.statusCallback?.invoke(false, "", e.message.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val parsed: T? = try {
                    response.use { gson.fromJson(it.body?.string(), getResponseClass()) }
                } catch (e: RuntimeException) {
                    mainHandler.post { holder.statusCallback?.invoke(false, "", e.message.toString()) }
                    return
                }
                // A reply without a body fires neither callback.
                if (parsed == null) {
                    return
                }
                mainHandler.post {
                    if (parsed.isSuccess()) {
                        holder.resultCallback?.invoke(parsed.msg.toString(), parsed)
                    } else {
                        holder.statusCallback?.invoke(true, parsed.code.toString(), parsed.msg.toString())
                    }
                }
            }
        })
    }

    companion object {
        private val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        private val gson = Gson()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
