/*
 * Takes the sync frame closest to time 0 of a local video and saves it to the cache under a random
 * UUID name through FileUtil.saveBitmapToCache. It returns whatever that call gives back. Any
 * exception is reported and printed, and the function then returns null. The retriever is released
 * on every path.
 */
package com.iqiyi.evvolio.publish.util

import android.content.Context
import android.media.MediaMetadataRetriever
import logging.ErrorReporter
import java.util.UUID

/**
 * 提取视频第一帧并保存为图片。
 *
 * @param localVideoPath 本地视频文件路径。
 * @return 保存结果，出现异常时返回 null。
 */
internal fun extractFirstFrameToCache(localVideoPath: String, context: Context): String? {
    val retriever = MediaMetadataRetriever()
    return try {
        // An invalid path throws here, so the function goes straight to the catch and returns
        // null.
        retriever.setDataSource(localVideoPath)

        // 提取第一帧（单位：微秒，0表示第一帧）
        val bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)

        // 生成唯一文件名并保存
        val fileName = UUID.randomUUID().toString()
        // getFrameAtTime can return null, and that null is passed on to the save call unchanged.
        val savedPath =
            FileUtil.saveBitmapToCache(context, bitmap, fileName)

        // 释放 Bitmap 资源
        bitmap?.recycle()
        savedPath
    } catch (e: Exception) {
        ErrorReporter.error("DISCOVERY", "FileUtil", "saveVideoFirstFrame", e)
        e.printStackTrace()
        null
    } finally {
        retriever.release() // 确保关闭 MediaMetadataRetriever
    }
}
