/*
 * Builds the signed query string for a like or unlike request and turns its reply into a
 * FavApiResult. Signing reads the parameters in key order through a TreeMap. The returned query
 * keeps insertion order, with sign appended last. The salt is loaded from properties only while
 * CommonUrlBuilder holds none, and is then cached there.
 */
package com.iqiyi.nadouai.base.helper

import app.common.Logger2
import app.properties.PropertiesLoader
import com.iqiyi.nadouai.comp.network.request.CommonUrlBuilder
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import debug.DebugLog
import org.velreren.context.ProtectWrapper
import org.velreren.context.QyContext
import java.net.URI
import java.net.URLEncoder
import java.util.TreeMap

/**
 * 点赞/取消点赞接口：签名查询串的拼装与返回结果的解读；请求由 [FavApiService] 发出，
 * 返回码按 [ApiCodeMessages] 解读
 */
internal object FavApiHelper {

    private const val TAG = "FavApiHelper"

    /**
     * 请求结果
     */
    data class FavApiResult(
        val code: String,
        val message: String,
        val success: Boolean,
    )

    /**
     * baseUrl（以 "?" 结尾）后接点赞参数、timestamp（= tracingId）与 sign。
     * 签名与 SignedUrlRequest 的 QDSF 签名相同："GET" + 路径 + "?" + 按键排序的参数 + salt，
     * 签名时间为 tracingId。
     */
    fun buildSignedQuery(baseUrl: String, likeParams: FavSyncHelper.LikeParams, tracingId: Long): String {
        /**
         * linkedMapOf keeps this order in the final URL. Values stay unencoded until the last
         * join.
         */
        val params = linkedMapOf(
            "businessType" to likeParams.businessType,
            "entityId" to likeParams.entityId,
            "uploader" to likeParams.uploader,
            "aggregateId" to likeParams.aggregateId,
            "tvId" to likeParams.tvId,
            "albumId" to likeParams.albumId,
            "feedId" to likeParams.feedId,
            "pbstr" to likeParams.pbstr,
            "rpage" to likeParams.rpage,
            "s2" to likeParams.s2,
            "timestamp" to tracingId.toString(),
        )
        /**
         * The salt is fetched only while it is empty, so later calls reuse the cached value.
         */
        if (Logger2.isEmpty(CommonUrlBuilder.salt)) {
            CommonUrlBuilder.salt = PropertiesLoader.getProperty("lite.http.salt.key.v1")
        }
        val path = URI(baseUrl.trimEnd('?')).path ?: ""
        /**
         * The signed text uses raw values in key order. sign is added only after signing, so it is
         * not part of its own input.
         */
        val sorted = TreeMap(params).entries.joinToString("&") { "${it.key}=${it.value}" }
        val rawContent = "GET$path?$sorted${CommonUrlBuilder.salt ?: ""}"
        params["sign"] = ProtectWrapper.getQdSf(QyContext.getAppContext(), 0L, rawContent, tracingId)
        DebugLog.debug(TAG, "sign: GET$path")
        /**
         * Only values are URL-encoded with UTF-8; keys are joined as they are.
         */
        return baseUrl + params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
    }

    /**
     * 成功与否只看返回码是否在 [ApiCodeMessages.successCodes] 中；失败时的提示依次取
     * 服务端消息、[ApiCodeMessages.codeMessages] 中的文案、通用文案。
     */
    fun parseLikeResult(response: ResponseEntity<*>?, tvId: String, isLike: Boolean): FavApiResult {
        // A null response counts as a failure with code -1.
        val code = response?.code ?: "-1"
        val message = response?.message ?: "未知错误"
        return if (code in ApiCodeMessages.successCodes) {
            DebugLog.debug(TAG, "${if (isLike) "点赞" else "取消点赞"}成功: tvId=$tvId")
            FavApiResult(code, message.ifEmpty { "操作成功" }, true)
        } else {
            DebugLog.error(TAG, "${if (isLike) "点赞" else "取消点赞"}失败: tvId=$tvId, code=$code, msg=$message")
            // The code table is used only when the server message is empty. For example, code
            // "123" that is not in the table, with an empty message, gives "未知错误：123".
            FavApiResult(code, message.ifEmpty { ApiCodeMessages.codeMessages[code] ?: "未知错误：$code" }, false)
        }
    }
}
