/*
 * Writes downloader debug lines through ErrorReporter under fixed tag and module names. logMessage
 * and logDownloadList both route through logTagged. logDownloadList turns each list item into one
 * line.
 */
package app.download.log

import logging.ErrorReporter
import com.iqiyi.evvolio.downloader.model.bean.DownloadEntity
import com.velreren.baselib.utils.StringUtils
import org.velreren.video.module.download.exbean.DownloadObject

fun logMessage(msg: String) {
    logTagged("", msg)
}

/**
 * A null or blank tag leaves msg unchanged; otherwise tag q and msg start give q#start.
 */
fun logTagged(tag: String?, msg: String) {
    val finalTag = tag?.takeIf { it.isNotBlank() }
    val finalMsg = finalTag?.let {
        "$it#$msg"
    } ?: msg
    ErrorReporter.debug(
        "EVVOLIO_VIDEO_DOWNLOADER",
        "evvolio_video_downloader",
        finalMsg
    )
}

fun logDownloadList(objList: List<Any>?) {
    if (objList.isNullOrEmpty()) {
        logMessage("objList is null or empty")
        return
    }
    // Only lists holding download objects get sorted
    val list = objList.takeIf { it.any { item -> item is DownloadObject } }?.sortedWith(
        compareBy<Any>({ (it as? DownloadObject)?.tvId }, { (it as? DownloadObject)?.speed })
    ) ?: objList
    list.forEachIndexed { _, obj ->
        val msg = when (obj) {
            is DownloadEntity.EmptyHolder -> {
                // A blank markName falls back to FLAG: plus the holder's class name.
                obj.markName.ifBlank { "FLAG:${obj.javaClass.typeName}" }
            }
            is DownloadObject -> buildString {
                append("title=${obj.text}, ")
                append("tvId=${obj.tvId}, ")
                append("fileSize=${StringUtils.formatSize(obj.fileSize)}, ")
                // The logged speed is the sum of speed and accelerate_speed.
                append("speed=${StringUtils.formatSize(obj.speed + obj.accelerate_speed)}/s, ")
                append("progress=${obj.progress}, ")
                append("errorCode=${obj.errorCode}, ")
                append("downloadStatus=${obj.status}")
            }
            else -> obj.toString()
        }
        logMessage(msg)
    }
}
