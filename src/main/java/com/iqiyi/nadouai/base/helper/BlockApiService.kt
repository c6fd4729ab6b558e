/*
 * Sends a block or unblock request for one user and returns the outcome as a BlockApiResult.
 * performBlockAction moves to the IO dispatcher and builds a signed GET request. The request
 * carries the user ID as a parameter and rpage as the cloud-control key, and isBlock picks the add
 * or remove endpoint. The callback-based send is wrapped in suspendCancellableCoroutine, so the
 * coroutine suspends until the error or the response listener resumes it with a result. Any
 * exception thrown while building or sending becomes a failure result with code "-1" and is not
 * rethrown.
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

/**
 * Block API 网络请求服务
 */
internal object BlockApiService {

    private const val TAG = "BlockApiService"

    /**
     * 执行拉黑/取消拉黑的网络请求
     * @param isBlock true=拉黑，false=取消拉黑
     * @param blockUserId 被拉黑用户的 ID
     * @param rpage 渠道信息
     * @return BlockApiResult 请求结果
     */
    suspend fun performBlockAction(
        isBlock: Boolean,
        blockUserId: String,
        rpage: String
    ): BlockApi.BlockApiResult {
        // The try/catch sits inside withContext, so the fallback result from the catch is also the
        // value this block returns.
        return withContext(Dispatchers.IO) {
            try {
                DebugLog.debug(TAG, "开始${if (isBlock) "拉黑" else "取消拉黑"}: blockUserId=$blockUserId, rpage=$rpage")

                val context = QyContext.getAppContext()

                // LinkedHashMap keeps insertion order for the encoded query parameters; here it
                // holds only block_user_id.
                val feedParam = LinkedHashMap<String, String>()
                feedParam["block_user_id"] = blockUserId

                val cloudControlParam = KeyValuePair()
                cloudControlParam.key = rpage
                cloudControlParam.value = "channel"

                // 根据 isBlock 选择不同的 API 端点
                val host = if (isBlock) {
                    "api.service.example/profile/ew/add_block_list"
                } else {
                    "api.service.example/profile/ew/remove_block_list"
                }

                // 使用 suspendCancellableCoroutine 支持生命周期取消
                suspendCancellableCoroutine { continuation ->
                    SignedUrlRequest<ResponseEntity<*>>().run {
                        urlBuilder.method = Request.Method.GET
                        urlBuilder.scheme = 3
                        checkAndSetUrl(host)
                        addEncodedParams(feedParam)
                        urlBuilder.cloudControlParam = cloudControlParam
                        urlBuilder.signEnabled = true

                        // The parser is assigned before buildRequest, so the request built on the
                        // next line is created after it is set.
                        parser = ResponseParser() as ResponseDecoder<ResponseEntity<*>>
                        val request = buildRequest(ResponseEntity::class.java)

                        // 发起请求
                        HttpRequest.sendWithLifecycle(context, request, object : ResponseListener<ResponseEntity<*>> {
                            // A transport failure resumes with code "-1" and the exception's text,
                            // without checking successCodes.
                            override fun onErrorResponse(exception: HttpException?) {
                                // 请求失败
                                continuation.resume(BlockApi.BlockApiResult(
                                    code = "-1",
                                    message = exception.toString()
                                ))
                            }

                            override fun onResponse(response: ResponseEntity<*>?) {
                                // A null response falls back to code "-1" and message "未知错误". That
                                // message is not empty, so neither ifEmpty fallback below replaces
                                // it.
                                val code = response?.code ?: "-1"
                                val message = response?.message ?: "未知错误"

                                // Success depends only on whether successCodes contains the code.
                                // For example, a code outside the set with an empty message gets
                                // codeMessages[code], or "未知错误：" followed by the code when the map
                                // has no entry.
                                val result = if (BlockApi.successCodes.contains(code)) {
                                    DebugLog.debug(TAG, "${if (isBlock) "拉黑" else "取消拉黑"}成功: blockUserId=$blockUserId")
                                    // On success an empty server message becomes "操作成功", and
                                    // response.data is passed on as the result's data.
                                    BlockApi.BlockApiResult(
                                        code = code,
                                        message = message.ifEmpty { "操作成功" },
                                        data = response?.data as String?,
                                        success = true
                                    )
                                } else {
                                    DebugLog.error(TAG, "${if (isBlock) "拉黑" else "取消拉黑"}失败: blockUserId=$blockUserId, code=$code, msg=$message")
                                    BlockApi.BlockApiResult(
                                        code = code,
                                        message = message.ifEmpty { BlockApi.codeMessages[code] ?: "未知错误：$code" }
                                    )
                                }

                                // Resuming here makes this result the value of
                                // suspendCancellableCoroutine, and so the return value of
                                // performBlockAction.
                                continuation.resume(result)
                            }
                        })

                        // 注册取消回调
                        continuation.invokeOnCancellation {
                            // The cancellation handler only writes a debug log and resumes
                            // nothing.
                            DebugLog.debug(TAG, "请求被取消: blockUserId=$blockUserId")
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while setting up or sending the request end here and become
                // code "-1" with the exception message, or "未知错误" when there is none.
                DebugLog.errorFormat(TAG, "网络请求异常: ${e.message}", e)
                BlockApi.BlockApiResult(
                    code = "-1",
                    message = e.message ?: "未知错误"
                )
            }
        }
    }
}
