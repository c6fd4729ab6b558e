/*
 * Holds one video upload as an immutable record: paths, metadata, progress and publish status.
 * Progress and status updates produce a new instance rather than changing this one.
 */
package publish.upload

import com.iqiyi.evvolio.publish.api.event.PublishEvent

data class VideoUploadTask(
    val publishId: String,
    val coverPath: String?,
    val videoPath: String,
    val playMode: Int,
    val title: String,
    val uploadProgress: Int,
    val duration: Long,
    val extendParam: String?,
    val originVideoCanDelete: Boolean = false,
    val state: PublishEvent.PublishStatusData.EventType,
    val uploadStatement: String,
    val riskWarning: String) {

    /**
     * Builds a new task that replaces only uploadProgress and state and carries every other field
     * over unchanged. This matches copy(uploadProgress = progress, state = status).
     */
    fun copyWithProgressAndState(progress: Int, status: PublishEvent.PublishStatusData.EventType): VideoUploadTask {
        return VideoUploadTask(publishId,
            coverPath, videoPath,
            playMode,
            title,
            progress,
            duration, extendParam,
            originVideoCanDelete, status,
            uploadStatement,
            riskWarning)
    }

    /**
     * Lists all twelve properties in declaration order, in the same form a data class generates.
     */
    override fun toString(): String {
        return "VideoUploadTask(publishId=$publishId, coverPath=$coverPath, videoPath=$videoPath, playMode=$playMode, title=$title, uploadProgress=$uploadProgress, duration=$duration, extendParam=$extendParam, originVideoCanDelete=$originVideoCanDelete, state=$state, uploadStatement=$uploadStatement, riskWarning=$riskWarning)"
    }
}
