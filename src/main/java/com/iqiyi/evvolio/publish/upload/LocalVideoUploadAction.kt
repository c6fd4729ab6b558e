/*
 * Starts a local video upload. It copies the activity's cover, video, title and publish fields
 * into locals and logs them. It then launches uploadAndPublishLocalVideo in VideoUploadManager's
 * scope and finishes the activity. The coroutine captures those local values, so it does not read
 * from the activity after finish().
 */
package com.iqiyi.evvolio.publish.upload

import android.content.ComponentName
import android.content.Intent
import debug.DebugLog
import kotlinx.coroutines.launch
import org.velreren.context.QyContext
import logging.ErrorReporter

class LocalVideoUploadAction(
    val activity: UploadLocalVideoActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        val coverPath = activity.coverPath
        val videoPath = activity.videoPath
        val title = activity.editText?.text?.toString().orEmpty()
        val extendParam = activity.extendParam
        val description = activity.description
        val selectedRiskCode = activity.selectedRiskCode

        // The publish id is the current epoch milliseconds as a decimal string. The same id goes
        // to the debug log, the error report and the upload call.
        val publishId = System.currentTimeMillis().toString()
        DebugLog.debugFormat(
            "VideoUploadManager",
            "uploadAndPublishLocalVideo, publishId=$publishId, videoPath=$videoPath, coverPath=$coverPath"
        )
        ErrorReporter.report(
            "DISCOVERY",
            "VideoUploadManager",
            "uploadAndPublishLocalVideo, publishId=$publishId, videoPath=$videoPath, coverPath=$coverPath, title=$title, extendParam=$extendParam"
        )
        // 在上传管理器的协程作用域中执行上传并发布
        VideoUploadManager.scope.launch {
            VideoUploadManager.uploadAndPublishLocalVideo(
                coverPath,
                videoPath,
                publishId,
                title,
                extendParam,
                description,
                selectedRiskCode
            )
        }
        activity.finish()

        // This runs only in the app whose package name equals this one value, and it brings that
        // app's main screen forward. CLEAR_TOP with SINGLE_TOP reuses an existing main activity
        // and removes those above it instead of stacking a new one.
        if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
            val intent = Intent()
            intent.component = ComponentName(activity.packageName, "com.iqiyi.nadouai.MainActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        return Unit
    }
}
