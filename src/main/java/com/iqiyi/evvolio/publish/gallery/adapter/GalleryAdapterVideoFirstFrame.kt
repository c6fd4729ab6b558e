/*
 * Loads a video's first frame for a gallery cell away from the main thread. It uses a saved
 * thumbnail file if one exists, and otherwise decodes, downscales and saves a new one. The IO
 * block returns a (bitmap, path) pair in which at most one value is non-null, and any exception
 * gives both as null. The result is then applied only if the holder still shows the same media,
 * because the cell may have been rebound during the load.
 */
package com.iqiyi.evvolio.publish.gallery.adapter

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.util.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import text.ViewUtils2
import java.io.File

internal suspend fun GalleryAdapter.loadVideoFirstFrame(
    holder: GalleryAdapter.MediaViewHolder,
    media: MediaEntity,
    key: String,
) {
    val (bitmap, path) = withContext(Dispatchers.IO) {
        runCatching {
            val cacheKey = cacheKey(media)
            val cachedPath = cachePath(cacheKey)
            // A cached file skips decoding entirely, and only its path is returned.
            if (File(cachedPath).exists()) return@withContext null to cachedPath
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(mContext, media.uri)
            // Asks for the sync frame nearest to time zero, not an exact decoded frame.
            val frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            retriever.release()
            if (frame == null) return@withContext null to null

            val target = thumbSize
            // Scales by the smaller ratio to keep the aspect ratio. For example, with thumbSize
            // 200, a 1920x1080 frame gives a ratio of about 0.104 and a size of 200x112.
            val scaled = if (frame.width > target || frame.height > target) {
                val ratio = minOf(
                    target.toFloat() / frame.width.toFloat(),
                    target.toFloat() / frame.height.toFloat()
                )
                Bitmap.createScaledBitmap(
                    frame,
                    (frame.width * ratio).toInt().coerceAtLeast(1),
                    (frame.height * ratio).toInt().coerceAtLeast(1),
                    true
                )
            } else frame
            // The RGB_565 copy drops alpha and uses fewer bytes per pixel; the intermediate bitmap
            // is then recycled.
            val result = scaled.copy(Bitmap.Config.RGB_565, false)
            if (result != scaled) scaled.recycle()
            FileUtil.saveBitmapToCache(mContext, result, "vthumb_$cacheKey.jpg")
            // On this first load the bitmap itself is returned, not the saved path.
            result to null
        }.getOrDefault(null to null)
    }
    // If the holder is detached, bindingAdapterPosition is not a valid index, so getOrNull yields
    // null and the result is dropped.
    val currentItem = items.getOrNull(holder.bindingAdapterPosition) as? MediaEntity ?: return
    if (currentItem.absolutePath == media.absolutePath && currentItem.uri == media.uri) {
        if (path != null) {
            ViewUtils2.setImageFromPath(holder.thumbnail, path)
        } else if (bitmap != null) {
            // Only freshly decoded bitmaps go into bitmapCache under key; cached files are loaded
            // by path.
            bitmapCache.put(key, bitmap)
            holder.thumbnail.setImageBitmap(bitmap)
        }
    }
}
