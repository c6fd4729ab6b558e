/*
 * Handles a successful publish. It sets progress to 100 and reports the publish_success stage,
 * fills a PublishData for the task and dispatches it as a SUCCESS event, and finally drops the
 * task from uploadTasks.
 */
package com.iqiyi.evvolio.publish.upload

import publish.api.PublishDataResponseData
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import debug.DebugLog

class PublishSuccessAction(
    val publishId: String, // 发布任务的唯一ID
    val videoPath: String?,
    val uploadKey: String
) : Function2<String, PublishDataResponseData, Unit> {

    // 处理发布成功的逻辑
    override fun invoke(msg: String, response: PublishDataResponseData) {
        DebugLog.debug("VideoUploadManager", "doUploadAndPublish, publish success, publishId=$publishId")

        // 更新发布进度再执行上报
        VideoUploadManager.updateProgress(100, publishId, false)

        // 发布成功，上报数据
        VideoUploadManager.reportPublishStage(
            videoPath, uploadKey, "publish_success"
        )

        val eventType = PublishEvent.PublishStatusData.EventType.SUCCESS

        // A response with null data still produces a success event, built on an empty PublishData.
        val publishData = response.data ?: PublishData()

        // 更新PublishData数据
        with(publishData) {
            this.publishId = this@PublishSuccessAction.publishId
            this.uploadProgress = 100
            this.localVideoPath = null
            // This must run before the remove at the end, which deletes the task. A task that is
            // already missing gives a duration of -1.
            this.duration = VideoUploadManager.uploadTasks[this@PublishSuccessAction.publishId]?.duration ?: -1L
        }

        val eventData = PublishEvent.PublishStatusData(eventType, publishData)
        VideoUploadManager.dispatchPublishEvent(eventData) // 发送发布成功的事件

        // 移除已发布的任务
        VideoUploadManager.uploadTasks.remove(publishId)
    }
}
