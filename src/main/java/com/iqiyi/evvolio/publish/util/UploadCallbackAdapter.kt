/*
 * Turns the upload SDK's asynchronous callbacks into shared state that a waiting thread can read.
 * A terminal callback stores its outcome in the atomic references and then counts down the latch,
 * so a thread blocked on await sees the stored values once it is released. Progress goes only to
 * the optional callback and never touches the latch.
 */
package com.iqiyi.evvolio.publish.util

import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult
import debug.DebugLog
import logging.ErrorReporter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * 上传回调适配器
 */
class UploadCallbackAdapter(
    private val uploadResult: AtomicReference<UploadResult?>,
    private val uploadLatch: CountDownLatch,
    private val isVideo: Boolean,
    private val uploadKey: String,
    private val filePath: String,
    private val progressCallback: ((Int) -> Unit)?,
    private val failFlag: AtomicReference<Boolean>,
    private val failCode: AtomicReference<Int?>,
    private val failMessage: AtomicReference<String?>,
) : UploadCallBack {

    override fun onSuccess(data: UploadData?, result: UploadResult) {
        uploadResult.set(result)
        // The result must be stored before countDown; in the other order, the waiter could wake
        // before the result is visible.
        uploadLatch.countDown()
    }

    override fun onFail(code: Int, message: String?) {
        failFlag.set(true)
        failCode.set(code)
        failMessage.set(message)
        ErrorReporter.logMessage(
            "DISCOVERY",
            "UploadUtil",
            "onFail: $code, $message"
        )
        uploadLatch.countDown()
    }

    override fun onProgress(progress: Int) {
        // Out-of-range progress is clamped, e.g. 120 reports 100 and -5 reports 0.
        val percent = progress.coerceIn(0, 100)
        DebugLog.debug(
            "UploadUtil",
            "uploadSync onProgress: percent=$percent, isVideo=$isVideo, uploadKey=$uploadKey, path=$filePath"
        )
        progressCallback?.invoke(percent)
    }
}
