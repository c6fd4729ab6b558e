/*
 * Forwards block and unblock calls to BlockApiService, passing isBlock before the user id.
 * successCodes and codeMessages are getters, so they read ApiCodeMessages again on each access.
 */
package com.iqiyi.nadouai.base.helper

/**
 * 拉黑/取消拉黑接口：请求由 [BlockApiService] 发出，返回码按 [ApiCodeMessages] 解读
 */
object BlockApi {

    /** 表示请求成功的返回码 */
    val successCodes: Set<String> get() = ApiCodeMessages.successCodes

    /** 返回码对应的提示信息 */
    val codeMessages: Map<String, String> get() = ApiCodeMessages.codeMessages

    /**
     * @param isBlock true=拉黑，false=取消拉黑
     * @param rpage 渠道信息，默认为个人空间页
     */
    suspend fun performBlockAction(blockUserId: String, isBlock: Boolean, rpage: String = "pgccircle"): BlockApiResult {
        // The service takes isBlock first and the user id second, which is the reverse of this
        // method's order.
        return BlockApiService.performBlockAction(isBlock, blockUserId, rpage)
    }

    /**
     * 请求结果；data 为服务端返回的原始数据
     */
    data class BlockApiResult(
        val code: String,
        val message: String,
        val data: String? = null,
        val success: Boolean = false,
    )
}
