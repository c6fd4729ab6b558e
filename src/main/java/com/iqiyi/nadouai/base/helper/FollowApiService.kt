/*
 * Sends a signed POST that follows or unfollows a user and turns the listener-based HttpRequest
 * reply into a suspend result. performFollowAction moves to Dispatchers.IO, builds the form
 * parameters and the cloud-control pair, then suspends until one of the listener methods resumes
 * it with an ApiCodeMessages.ApiResult. Only codes listed in ApiCodeMessages.successCodes count as
 * success. Error responses, other codes and exceptions thrown inside the block all come back as a
 * failed result with a code and message rather than as a thrown error.
 */
package com.iqiyi.nadouai.base.helper

import app.activity.KeyValuePair
import com.iqiyi.nadouai.comp.network.request.HttpRequest
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import debug.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.sydalor.ResponseDecoder
import network.ResponseListener
import network.parser.ResponseParser
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import kotlin.coroutines.resume

object FollowApiService {

    /**
     * 通用的关注/取消关注 API 执行方法
     *
     * @param isFollow 是否关注，true=关注, false=取消关注
     * @param userId 用户ID
     * @param rpage 请求参数
     * @return API 执行结果
     */
    suspend fun performFollowAction(
        isFollow: Boolean,
        userId: String,
        rpage: String
    ): ApiCodeMessages.ApiResult = withContext(Dispatchers.IO) {
        // The try wraps both building and sending, so a failure while setting up the request also
        // ends as an ApiResult with code "-1".
        try {
            DebugLog.debug(
                "FollowApiService",
                "开始${if (isFollow) "关注" else "取消关注"}: userId=$userId, rpage=$rpage"
            )
            val context = QyContext.getAppContext()

            // Insertion order is kept, so f_uid is encoded before follow; follow is "1" to follow
            // and "0" to unfollow.
            val params = linkedMapOf<String, String>().apply {
                put("f_uid", userId.toString())
                put("follow", if (isFollow) "1" else "0")
            }

            // rpage becomes the key and the fixed text "channel" the value of the pair set as
            // cloudControlParam below.
            val pair = KeyValuePair().apply {
                key = rpage
                value = "channel"
            }
            // The call returns whatever ApiResult onErrorResponse or onResponse passes to resume.
            suspendCancellableCoroutine { continuation ->
                val urlRequest: SignedUrlRequest<ResponseEntity<*>> = SignedUrlRequest()
                val urlBuilder = urlRequest.urlBuilder
                urlBuilder.method = Request.Method.POST
                urlBuilder.scheme = 3
                urlRequest.checkAndSetUrl("service-api.example/profile/ew/user_follow")
                urlRequest.addEncodedParams(params)
                urlBuilder.cloudControlParam = pair
                urlBuilder.signEnabled = true // 开启签名
                urlRequest.parser = ResponseParser() as ResponseDecoder<ResponseEntity<*>>
                HttpRequest.sendWithLifecycle(context, urlRequest.buildRequest(ResponseEntity::class.java), object : ResponseListener<ResponseEntity<*>?> {
                    override fun onErrorResponse(e: HttpException?) {
                        // The error may be null, in which case e.toString() gives the text "null"
                        // as the message.
                        continuation.resume(ApiCodeMessages.ApiResult("-1", e.toString(), false))
                    }

                    override fun onResponse(response: ResponseEntity<*>?) {
                        // A null response falls back to code "-1" and message "未知错误", which is
                        // then reported as a failure.
                        val code = response?.code ?: "-1"
                        val message = response?.message ?: "未知错误"

                        // For example, a success code with an empty message gives ApiResult(code,
                        // "操作成功", true).
                        val result   = if (code in ApiCodeMessages.successCodes) {
                            DebugLog.debug("FollowApiService", "${if (isFollow) "关注" else "取消关注"}成功: userId=$userId")
                            ApiCodeMessages.ApiResult(code, message.ifEmpty { "操作成功" }, true)
                        } else {
                            DebugLog.error("FollowApiService", "${if (isFollow) "关注" else "取消关注"}失败: userId=$userId, code=$code, msg=$message")
                            // Message priority is the server's message if non-empty, then the
                            // codeMessages entry for the code, then "未知错误：" plus the code. A null
                            // response keeps "未知错误" because its fallback message is not empty.
                            ApiCodeMessages.ApiResult(code, message.ifEmpty { ApiCodeMessages.codeMessages[code] ?: "未知错误：$code" }, false)
                        }
                        continuation.resume(result)

                    }

                })
                // 监听协程取消（比如页面关闭）
                continuation.invokeOnCancellation {
                    // 这里可以做一些清理工作，比如记录日志
                    DebugLog.debug("FollowApiService", "请求被取消: userId=$userId")
                }
            }
        } catch (e: Exception) {
            // The exception is logged and mapped to code "-1", using its message or "未知错误" when it
            // has none.
            DebugLog.errorFormat("FollowApiService","网络请求异常: ${e.message}",e)
            ApiCodeMessages.ApiResult("-1", e.message?:"未知错误", false)
        }
    }
}
