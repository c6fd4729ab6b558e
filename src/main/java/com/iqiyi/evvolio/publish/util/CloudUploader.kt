package com.iqiyi.evvolio.publish.util

import android.content.Context
import app.util.TrafficPlayHelper
import com.iqiyi.evvolio.publish.manager.UploadTokenManager
import com.iqiyi.sdk.cloud.upload.api.UploadHelper
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Uploads one local file to the cloud store and waits for the answer. It blocks the calling
 * thread (callers run it on an IO or default dispatcher) and returns null when there is no access
 * token or the upload fails.
 *
 * isPrivate is not applied yet: the share type value of a private upload appears nowhere, so the
 * share type stays empty and the SDK sends it as "public".
 */
object CloudUploader {

    @JvmStatic
    @JvmOverloads
    fun upload(
        activity: Context,
        filePath: String,
        isVideo: Boolean = false,
        isPrivate: Boolean = false,
        progressCallback: ((Int) -> Unit)? = null
    ): UploadResult? {
        val token = UploadTokenManager.ensureAccessToken() ?: return null
        val uploadData = TrafficPlayHelper.buildUploadData(if (isVideo) "video" else "image", filePath)
        uploadData.accessToken = token
        val uploadResult = AtomicReference<UploadResult?>()
        val uploadLatch = CountDownLatch(1)
        val failFlag = AtomicReference(false)
        val failCode = AtomicReference<Int?>()
        val failMessage = AtomicReference<String?>()
        UploadHelper.getInstance().addTask(
            activity,
            uploadData,
            UploadCallbackAdapter(
                uploadResult, uploadLatch, isVideo, uploadData.observerKey, filePath,
                progressCallback, failFlag, failCode, failMessage
            )
        )
        uploadLatch.await()
        return if (failFlag.get()) null else uploadResult.get()
    }
}
