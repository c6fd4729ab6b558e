/*
 * Reads the device's shared media through MediaStore, turns it into the gallery's albums, and
 * creates the entry that a new camera photo is written to. queryGalleryEntity walks one cursor of
 * images and videos, newest first. It drops hidden paths, rows rejected by isAllowedMimeType, and
 * rows outside the size, resolution and duration limits in GalleryConfig, then groups the rest
 * into albums. getFileSize and getVideoDuration fill in size and length when the columns hold
 * none. The object keeps no state between calls, so each query rebuilds every list from scratch.
 */
package com.iqiyi.evvolio.publish.gallery

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.iqiyi.evvolio.publish.gallery.entity.AlbumEntity
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEntity
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import debug.DebugLog
import logging.ErrorReporter
import java.io.File

object MediaStoreUtil {

    private const val TAG = "MediaStoreUtil"
    /**
     * Inserts a row for a new JPEG into external images and returns its content Uri, or whatever
     * insert returns when no row can be made. The name and both date columns come from one
     * timestamp in seconds, so a call at t seconds names the file IMG_t.jpg.
     */
    fun createImageUri(context: Context): Uri? {
        // MediaStore date columns are in seconds, hence the division of the millisecond clock.
        val now = System.currentTimeMillis() / 1000
        val fileName = "IMG_$now.jpg"
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.MediaColumns.DATE_ADDED, now)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now)
        // From Android 10 the folder is given as RELATIVE_PATH under Pictures/<package name>, and
        // IS_PENDING 0 makes the row visible at once. Older versions need a real file path in
        // DATA, so the folder under the public Pictures directory is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + context.packageName
            )
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        } else {
            val dir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.packageName
            )
            if (!dir.exists()) {
                dir.mkdirs()
            }
            values.put(MediaStore.MediaColumns.DATA, File(dir, fileName).absolutePath)
        }
        return context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
    }

    /**
     * 获取文件大小（优先使用SIZE字段，备用File.length()）
     * @param sizeFromColumn 从MediaStore中读取的SIZE字段值（单位：字节）
     * @param absolutePath 文件绝对路径（用于备用方案）
     * @return 文件大小（单位：字节，0表示无效文件）
     */
    @JvmStatic
    fun getFileSize(sizeFromColumn: Long, absolutePath: String?): Long {
        // 1. 优先使用MediaStore的SIZE字段（大多数正常文件都能读取到）
        if (sizeFromColumn > 0) {
            return sizeFromColumn
        }

        // 2. 备用方案：通过File.length()获取（处理SIZE字段缺失的特殊文件）
        if (absolutePath.isNullOrEmpty()) return 0

        // This fallback runs only when SIZE is 0 or less. For example, a regular 2048-byte file
        // returns 2048, while a directory or a missing file returns 0.
        val file = File(absolutePath)
        return if (file.isFile) file.length() else 0
    }

    /**
     * Returns every accepted item in newest-first order, plus the albums built from them. A row
     * that throws while being read is logged and skipped, so one bad row does not end the scan.
     * When nothing is accepted, both lists come back empty.
     */
    @JvmStatic
    fun queryGalleryEntity(context: Context, config: GalleryConfig): GalleryEntity {
        val imageFullList = mutableListOf<MediaEntity>()
        val albums = mutableListOf<AlbumEntity>()
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.ORIENTATION
        )
        // Kotlin's mutableSetOf keeps insertion order, so each bucket key is stored once, in the
        // order its newest accepted item appears. That order becomes the order of the folder
        // albums.
        val bucketIDList = mutableSetOf<String>()
        // 仅获取图片和视频
        val selection =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "= ? or " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?"
        // 筛选条件的具体类型
        val selectionArgs = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        // Queries the Files table rather than Images or Video, so both kinds arrive in one cursor
        // sorted by modification time, newest first. A null cursor leaves both lists empty, and
        // use closes the cursor even if the loop throws.
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )?.use {
            while (it.moveToNext()) {
                try {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    val absolutePath =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                    val bucketId =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID))
                    val dateModified =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
                    val displayName =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    // The item Uri is built on the same Files collection that was queried, using
                    // the row id.
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Files.getContentUri("external"),
                        id
                    )

                    // 排除.开头隐藏文件
                    val columnBucketDisplayName = it.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                    val bucketDisplayName = it.getString(columnBucketDisplayName)
                    // Skips anything inside a dot-prefixed folder or with a dot-prefixed name. For
                    // /sdcard/.cache/a.jpg the segment .cache matches, while bare . and ..
                    // segments do not count.
                    val pathSegment = !absolutePath.isNullOrEmpty() && absolutePath.split(File.separator).any {
                        it.isNotEmpty() && it.startsWith(".")
                                && it != "." && it != ".."
                    }
                    if (pathSegment) {
                        continue
                    }

                    val mimeType =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                    val allowedMimeType: Boolean = isAllowedMimeType(mimeType, config)
                    if (!allowedMimeType) {
                        continue
                    }
                    var width =
                        it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH))
                    var height =
                        it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT))
                    val orientation =
                        it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION))
                    val fileSize =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                    // Stored dimensions are unrotated. A 1920x1080 row with orientation 90 is
                    // treated as 1080x1920, both by the resolution checks and in the entity.
                    if (orientation == 90 || orientation == 270) {
                        // 宽高值互换
                        val temp = width
                        width = height
                        height = temp
                    }

                    // 获取文件夹名称
                    val folderName = if (bucketDisplayName.isNullOrEmpty()) "根目录" else bucketDisplayName
                    // Because the size tests use <=, a size of 0 from both sources passes the
                    // imageMaxSize and videoMaxSize checks.
                    val fileSizeNew = getFileSize(fileSize, absolutePath)
                    val entity = MediaEntity(
                        id,
                        absolutePath,
                        bucketId,
                        displayName,
                        dateModified,
                        contentUri,
                        folderName,
                        mimeType,
                        width,
                        height,
                        false,
                        false,
                        false,
                        false,
                        0L,
                        orientation,
                        null,
                        fileSizeNew
                    )
                    // Only these exact MIME strings set a format flag; every other type leaves all
                    // three flags false.
                    if (mimeType != null) {
                        when (mimeType) {
                            "image/gif" -> {
                                entity.isGif = true
                            }
                            "image/webp" -> {
                                entity.isWebp = true
                            }
                            "image/heic" -> {
                                entity.isHeic = true
                            }
                        }
                    }
                    // A video whose duration column is 0 or negative is probed from the file. If
                    // the probe also gives 0 or less, the item is dropped whatever
                    // showVideoOutOfDuration says.
                    if (mimeType?.startsWith("video/") == true) {
                        entity.isVideo = true
                        val videoConfig = config.videoConfig
                        var duration =
                            it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION))
                        if (duration <= 0) {
                            DebugLog.debug(TAG, "duration = 0 : $absolutePath")
                            duration = getVideoDuration(absolutePath)
                        }
                        if (duration <= 0) {
                            continue
                        }
                        entity.duration = duration
                        val videoMaxDuration = videoConfig.videoMaxDuration
                        val videoMinDuration = videoConfig.videoMinDuration
                        val showVideoOutOfDuration = videoConfig.showVideoOutOfDuration
                        val showVideoOutOfResolution = videoConfig.showVideoOutOfResolution
                        val showVideoOutOfSize = videoConfig.showVideoOutOfSize
                        val videoMaxSize = videoConfig.videoMaxSize
                        val videoMinWidth = videoConfig.videoMinWidth
                        val videoMinHeight = videoConfig.videoMinHeight
                        val videoMaxWidth = videoConfig.videoMaxWidth
                        val videoMaxHeight = videoConfig.videoMaxHeight
                        // The duration bounds are inclusive, so a length equal to either limit
                        // passes. Out-of-range lengths are dropped unless showVideoOutOfDuration
                        // is set.
                        if ((duration < videoMinDuration || duration > videoMaxDuration)
                            && !showVideoOutOfDuration
                        ) {
                            continue
                        }
                        // 横屏视频
                        val horizontalScreen = (width in videoMinWidth..videoMaxWidth
                                && height in videoMinHeight..videoMaxHeight)
                        // 竖屏视频
                        val verticalScreen = videoConfig.allowWidthHeightExchange
                                && (width in videoMinHeight..videoMaxHeight
                                && height in videoMinWidth..videoMaxWidth)
                        // An item is kept when it passes the resolution test or out-of-resolution
                        // items are shown, and likewise for size. Only kept items get a bucket
                        // key, and a null bucket id is keyed as 空路径.
                        if ((horizontalScreen || verticalScreen || showVideoOutOfResolution)
                            && (fileSizeNew <= videoMaxSize || showVideoOutOfSize)
                        ) {
                            imageFullList.add(entity)
                            val bucketIdEntry = entity.buckId ?: "空路径"
                            bucketIDList.add(bucketIdEntry)
                        }
                    } else if (mimeType?.startsWith("image/") == true) {
                        // Images follow the same resolution, exchange and size rules as videos,
                        // but have no duration check.
                        val imageConfig = config.imageConfig
                        val imageMinWidth = imageConfig.imageMinWidth
                        val imageMinHeight = imageConfig.imageMinHeight
                        val imageMaxWidth = imageConfig.imageMaxWidth
                        val imageMaxHeight = imageConfig.imageMaxHeight
                        val showImageOutOfResolution = imageConfig.showImageOutOfResolution
                        val showImageOutOfSize = imageConfig.showImageOutOfSize
                        val imageMaxSize = imageConfig.imageMaxSize
                        val horizontalScreen = (width in imageMinWidth..imageMaxWidth
                                && height in imageMinHeight..imageMaxHeight)
                        //竖屏图片
                        val verticalScreen = imageConfig.allowWidthHeightExchange
                                && (width in imageMinHeight..imageMaxHeight
                                && height in imageMinWidth..imageMaxWidth)
                        if ((horizontalScreen || verticalScreen || showImageOutOfResolution)
                            && (fileSizeNew <= imageMaxSize || showImageOutOfSize)
                        ) {
                            imageFullList.add(entity)
                            val bucketIdEntry = entity.buckId ?: "空路径"
                            bucketIDList.add(bucketIdEntry)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorReporter.error("DISCOVERY", TAG, "queryImages:", e)
                }
            }
        }
        // “最近项目”相册
        if (imageFullList.isNotEmpty()) {
            val imageFullAlbum = AlbumEntity(
                "最近项目", null,
                imageFullList[0].absolutePath, imageFullList, mutableListOf()
            )
            albums.add(imageFullAlbum)
            //视频相册
            val videoList = imageFullList.filter { item -> item.isVideo }
            if (videoList.isNotEmpty()) {
                val album = AlbumEntity(
                    "视频", null,
                    videoList[0].absolutePath, videoList.toMutableList(), mutableListOf()
                )
                albums.add(album)
            }
        }
        // Builds one album per bucket key. Its name and cover path come from the first entry with
        // that bucket id, which is the newest because of the query order.
        for (bucketId in bucketIDList) {
            val bucketEntities =
                imageFullList.filter { it.buckId == bucketId }.toMutableList()
            val album = AlbumEntity(
                bucketEntities[0].albumName,
                bucketId,
                bucketEntities[0].absolutePath,
                bucketEntities,
                ArrayList()
            )
            albums.add(album)
        }
        return GalleryEntity(albums, imageFullList)
    }

    /**
     * Returns the length in milliseconds reported by MediaPlayer, and falls back to
     * MediaMetadataRetriever when the player cannot prepare the file. A null path, missing
     * duration metadata (the !! then throws inside the try) or a second failure all give 0.
     */
    fun getVideoDuration(absolutePath: String?): Long {
        if (absolutePath == null) {
            return 0L
        }
        try {
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(absolutePath)
            mediaPlayer.prepare()
            val duration = mediaPlayer.duration
            mediaPlayer.release()
            return duration.toLong()
        } catch (e: Exception) {
            val metaDataRetriever = MediaMetadataRetriever()
            try {
                metaDataRetriever.setDataSource(absolutePath)
                val duration =
                    metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val value = duration!!.toLong()
                metaDataRetriever.release()
                return value
            } catch (e2: Exception) {
                return 0L
            }
        }
    }

    /**
     * 支持通配符MIME类型
     */
    fun matchesMimeType(mimeType: String, mimeTypes: List<String>): Boolean {
        if (mimeTypes.contains(mimeType)) {
            return true
        }

        for (type in mimeTypes) {
            // 处理通配符类型
            if (type.endsWith("/*")) {
                val baseType = type.dropLast(2) // 如 "image/*" -> "image"
                if (mimeType.startsWith("$baseType/")) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Null or empty types, and any type outside image/ and video/, are rejected. Within those two,
     * a type missing from the allow list passes only when that kind's show-out flag is set.
     */
    fun isAllowedMimeType(
        mimeType: String?,
        config: GalleryConfig
    ): Boolean {
        var allowedMimeType = false
        if (mimeType.isNullOrEmpty()) {
            return false
        }
        if (mimeType.startsWith("image/")) {
            val imageConfig = config.imageConfig
            val allowMimeType =
                matchesMimeType(mimeType, imageConfig.allowImgMimeType)
            allowedMimeType =
                allowMimeType || imageConfig.showImgOutMimeType
        } else if (mimeType.startsWith("video/")) {
            val videoConfig = config.videoConfig
            val allowMimeType =
                matchesMimeType(mimeType, videoConfig.allowVideoMimeType)
            allowedMimeType =
                allowMimeType || videoConfig.showVideoOutOfMimeType
        }
        return allowedMimeType
    }
}
