/*
 * Deletes one published video through a signed GET request and reports a single Boolean to the
 * caller. deleteVideo launches a coroutine on the main dispatcher. deleteVideoJob then suspends on
 * the network listener until one of its two callbacks fires. The callback then runs back on the
 * main thread.
 */
package com.iqiyi.nadouai.base.helper

import app.activity.KeyValuePair
import app.feedback.router.DeleteVideoCallback
import com.iqiyi.nadouai.comp.network.request.HttpRequest
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.sydalor.ResponseDecoder
import network.ResponseListener
import network.parser.ResponseParser
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import kotlin.coroutines.resume

object VideoDeleteHelper {

    data class ApiResult(
        val success: Boolean,
        val code: String,
        val message: String,
        val followCount: Int? = null,
    )

    /**
     * Only A00000 counts as success here, so a code of 0 or any listed error code gives false.
     */
    val successCodes: Set<String> = setOf("A00000")
    val codeMessages: Map<String, String> = mapOf(
        "A00000" to "操作成功"
    )

    /**
     * 删除视频作业
     *
     * @param jobId 作业ID
     * @param callback 结果回调，使用 DeleteVideoCallback
     */
    fun deleteVideo(
        jobId: String,
        callback: DeleteVideoCallback
    ) {
        /**
         * Each call gets a fresh scope, and no caller holds the launched job, so the request
         * cannot be cancelled from outside.
         */
        CoroutineScope(Dispatchers.Main).launch {
            // The empty value and the key "main" become the cloud-control pair on the request.
            deleteVideoJob("", jobId, "main", callback)
        }
    }

    /**
     * Sends the signed delete request for one work (qipuId = jobId, pubBusinessType 1) under the
     * cloud-control pair key/value, then hands the result to the callback: only a code in
     * successCodes counts as success, a transport error as failure.
     */
    private suspend fun deleteVideoJob(value: String, jobId: String, key: String, callback: DeleteVideoCallback) {
        val success = suspendCancellableCoroutine<Boolean> { continuation ->
            val request = SignedUrlRequest<ResponseEntity<*>>().apply {
                urlBuilder.method = Request.Method.GET
                urlBuilder.scheme = 3
                checkAndSetUrl("video-api.example/publish/ew/userVideo/delete")
                addParams(mapOf("qipuId" to jobId, "pubBusinessType" to "1"))
                urlBuilder.cloudControlParam = KeyValuePair().apply {
                    this.key = key
                    this.value = value
                }
                urlBuilder.signEnabled = true
                parser = ResponseParser() as ResponseDecoder<ResponseEntity<*>>
            }.buildRequest(ResponseEntity::class.java)
            HttpRequest.sendWithLifecycle(QyContext.getAppContext(), request, object : ResponseListener<ResponseEntity<*>?> {
                override fun onResponse(response: ResponseEntity<*>?) {
                    // The isActive check keeps the continuation from being resumed twice, which
                    // would throw.
                    if (continuation.isActive) {
                        // A null response has a null code, so it gives false, and a code such as
                        // A10008 also gives false.
                        continuation.resume(response?.code in successCodes)
                    }
                }

                override fun onErrorResponse(exception: HttpException?) {
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }
            })
        }
        // The callback runs on the main thread because the coroutine resumes on Dispatchers.Main.
        callback(success)
    }

}
