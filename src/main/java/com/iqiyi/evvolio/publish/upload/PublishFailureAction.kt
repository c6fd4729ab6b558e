/*
 * Handles a failed publish request by logging it, reporting an error, recording the
 * publish_http_fail stage for the video and telling VideoUploadManager the task failed. The three
 * invoke arguments are ignored, and only the constructor fields are used.
 */
package com.iqiyi.evvolio.publish.upload

import debug.DebugLog
import logging.ErrorReporter

class PublishFailureAction(
    val publishId: String,
    val videoPath: String?,
    val uploadKey: String
) : Function3<Boolean, String, String, Unit> {
    override fun invoke(result: Boolean, msg: String, requestUrl: String) {
        DebugLog.debug("VideoUploadManager", "doUploadAndPublish, publish fail, publishId=$publishId")
        ErrorReporter.report("DISCOVERY", "VideoUploadManager", "publish fail, publishId=$publishId")
        VideoUploadManager.reportPublishStage(videoPath, uploadKey, "publish_http_fail")
        VideoUploadManager.onPublishFailed(publishId)
    }
}
