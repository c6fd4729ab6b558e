/*
 * Sends a like or unlike request for one video and turns the response into a FavApiResult.
 * performLikeAction picks the like or dislike endpoint and passes a millisecond timestamp to
 * FavApiHelper.buildSignedQuery as the tracing ID. It sends the same value as a tracing_id header.
 * The request runs synchronously with execute() on the IO dispatcher, and
 * FavApiHelper.parseLikeResult interprets the body. Any exception becomes a failure result with
 * code "-1".
 */
package com.iqiyi.nadouai.base.helper

import debug.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import net.sydalor.ResponseDecoder
import network.parser.ResponseParser
import org.velreren.net.Request

/**
 * 点赞/取消点赞 API 请求服务
 */
internal object FavApiService {

    private const val TAG = "FavApiService"

    /**
     * 执行点赞/取消点赞的网络请求
     * @param isLike true=点赞，false=取消点赞
     * @param likeParams 点赞参数
     * @param userId 用户ID
     * @return FavApiResult 请求结果
     */
    suspend fun performLikeAction(
        isLike: Boolean,
        likeParams: FavSyncHelper.LikeParams,
        userId: String
    ): FavApiHelper.FavApiResult {
        // execute() below blocks until a result returns, so the whole call runs on Dispatchers.IO
        // instead of the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                // 生成tracing_id
                val tracingId = System.currentTimeMillis()
                DebugLog.debug(TAG, "开始${if (isLike) "点赞" else "取消点赞"}: tvId=${likeParams.tvId}, userId=$userId")

                // 构建API URL
                val baseUrl = if (isLike) {
                    "https://sns-like.service.example/gateway/v1/like?"
                } else {
                    "https://sns-like.service.example/gateway/v1/dislike?"
                }

                // The tracingId passed to the signing helper is the same value added as the
                // tracing_id header below, so the signed query and the header agree.
                val signedUrl = FavApiHelper.buildSignedQuery(baseUrl, likeParams, tracingId)

                // 构建请求
                val builder: Request.RequestBuilder<ResponseEntity<*>> = Request.RequestBuilder()
                builder.url(signedUrl)
                builder.method = Request.Method.GET
                builder.cacheMode(Request.CACHE_MODE.CACHE_AND_NET, signedUrl, 0L)  // 直接使用signedUrl作为cacheKey
                builder.retry(3)
                builder.disableAutoAddParams()
                builder.parser(ResponseParser() as ResponseDecoder<ResponseEntity<*>>)
                // The class cast is unchecked because ResponseEntity::class.java carries no type
                // argument.
                val request: Request<ResponseEntity<*>> = builder.build(ResponseEntity::class.java as Class<ResponseEntity<*>>)
                // 添加 tracing_id
                request.addHeader("tracing_id", tracingId.toString())

                // If the payload is not a ResponseEntity, the safe cast below passes null to
                // parseLikeResult.
                val result = request.execute()

                // 解析响应数据并返回
                FavApiHelper.parseLikeResult(result.body as? ResponseEntity<*>, likeParams.tvId, isLike)
            } catch (e: Exception) {
                DebugLog.errorFormat(TAG, "网络请求异常: ${e.message}", e)
                // Exceptions from signing, building, executing or parsing all end here and become
                // a "-1" result with the exception message, or "未知错误" when it is null.
                FavApiHelper.FavApiResult("-1", e.message ?: "未知错误", false)
            }
        }
    }
}
