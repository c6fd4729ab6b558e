/*
 * Turns a listener-style HTTP response into the result of a suspended coroutine. It resumes with
 * the page data on success, or with null on an HTTP error, an unexpected code or a missing body.
 */
package com.iqiyi.nadouai.base.action

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.home.bean.PageData
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.velreren.net.exception.HttpException
import network.ResponseListener

/**
 * 卡片通用请求回调（统一处理卡片请求的响应）
 */
class CardResponseCallback(val continuation: CancellableContinuation<PageData?>) : ResponseListener<ResponseEntity<PageData>> {

    override fun onErrorResponse(error: HttpException) {
        // The isActive check avoids resuming a continuation that was cancelled while the request
        // was in flight.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(response: ResponseEntity<PageData>?) {
        val data = response?.data
        // Success needs both the code "A00000" and a non-null data field, so a successful code
        // with an empty body still resumes with null.
        val isCodeSuccess = response?.code == "A00000"

        if (isCodeSuccess && data != null) {
            if (continuation.isActive) {
                continuation.resume(data)
            }
        } else {
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }
}
