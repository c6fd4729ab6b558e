/*
 * Prepares publish media in a cache folder named nd_publish_cache under the app's external cache
 * directory, and prunes old cache entries. convertImageFormat sniffs the image header and sends
 * any image that is not PNG or JPEG to saveBitmapToCache, which writes it as a JPEG.
 * saveFileToCache copies a file byte for byte under a random UUID name. Each writer creates the
 * cache folder on demand, deletes a partial file when writing fails, and returns null.
 * cleanCacheFile walks a tree recursively, counting deletions in IntRef counters shared by every
 * level of the walk.
 */
package com.iqiyi.evvolio.publish.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.zaldaza.ExceptionUtils2
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker
import debug.DebugLog
import logging.ErrorReporter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtil {

    data class ConvertResult(val needConvert: Boolean, val convertPath: String?)

    @Suppress("DEPRECATION")
    fun convertImageFormat(context: Context, path: String?): ConvertResult {
        /**
         * JPEG is the fallback: if the file cannot be opened or sniffed, the format stays JPEG and
         * the original path comes back unchanged, so a null path yields ConvertResult(false,
         * null).
         */
        var imageFormat = DefaultImageFormats.JPEG
        try {
            imageFormat = FileInputStream(File(path.orEmpty())).use {
                ImageFormatChecker.instance.determineImageFormat(it)
            }
        } catch (e: Exception) {
            ErrorReporter.error("DISCOVERY", "FileUtil", "getImageFormat", e)
            ExceptionUtils2.handleException(e)
        }
        // png和jpg格式不需要转换
        if (imageFormat == DefaultImageFormats.PNG || imageFormat == DefaultImageFormats.JPEG) {
            return ConvertResult(false, path)
        }
        /**
         * Any other detected format, such as WebP, is decoded at full size (sample size 1) into
         * RGB_565, which drops alpha, and is then saved as JPEG under a fresh UUID name; if
         * decoding yields null, the result is ConvertResult(true, null).
         */
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inSampleSize = 1
        val bitmap = BitmapFactory.decodeFile(path, options)
        val cacheFilePath = saveBitmapToCache(context, bitmap, UUID.randomUUID().toString())
        return ConvertResult(true, cacheFilePath)
    }

    suspend fun saveVideoFirstFrame(
        path: String?,
        context: Context,
    ): String? {
        // Runs extractFirstFrameToCache on the IO dispatcher so the caller's thread is not
        // blocked; a null path is passed on as an empty string.
        return withContext(Dispatchers.IO) {
            extractFirstFrameToCache(path.orEmpty(), context)
        }
    }

    fun saveFileToCache(
        context: Context,
        path: String?,
    ): String? {
        // A null or missing source returns null before anything is created in the cache folder.
        val file = File(path ?: return null)
        if (!file.exists()) {
            return null
        }

        val cacheDirFile = context.externalCacheDir
        val cacheDir = File("${cacheDirFile?.absolutePath}${File.separator}nd_publish_cache" )
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        // The copy gets a random UUID name with no extension, so repeated copies of the same
        // source do not overwrite each other.
        val savedFile = File(cacheDir.absolutePath, UUID.randomUUID().toString())
        try {
            FileInputStream(file).use { ins ->
                FileOutputStream(savedFile).use { out ->
                    ins.copyTo(out)
                }
            }
            return savedFile.absolutePath
        } catch (e: Exception) {
            ErrorReporter.error("DISCOVERY", "FileUtil", "saveFileToCacheSync", e)
            e.printStackTrace()
            // Removes the partly written copy so a failed call leaves no stray file behind.
            savedFile.delete()
        }

        return null
    }

    @JvmStatic
    fun saveBitmapToCache(
        context: Context,
        bitmap: Bitmap?,
        fileName: String,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ): String? {
        // A null or recycled bitmap cannot be compressed, so nothing is written.
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        val cacheDirFile = context.externalCacheDir
        val cacheDir = File("${cacheDirFile?.absolutePath}${File.separator}nd_publish_cache" )
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // fileName is used as given, so saving twice with the same name replaces the earlier file.
        val savedFile = File(cacheDir.absolutePath, fileName)
        try {
            FileOutputStream(savedFile).use { fos ->
                bitmap.compress(format, 100, fos)
                fos.flush()
            }
            return savedFile.absolutePath
        } catch (e: Exception) {
            ErrorReporter.error("DISCOVERY", "FileUtil", "saveBitmapToCache", e)
            e.printStackTrace()
            if (savedFile.exists()) {
                savedFile.delete()
            }
        }
        return null
    }

    fun cleanCacheFile(
        matchedDirs: Ref.IntRef,
        fiveDaysAgo: Long,
        deletedFilesCount: Ref.IntRef,
        path: File,
    ) {
        // fiveDaysAgo is an absolute cutoff in epoch milliseconds compared with File.lastModified;
        // a file stamped at or before it is deleted, e.g. with cutoff 1000 a file at 1000 goes and
        // one at 1001 stays.
        try {
            if (!path.exists()) {
                return
            }
            if (path.isDirectory) {
                // Children are handled before the directory itself, so a folder emptied by this
                // pass is removed in the same call, and that includes the starting path.
                path.listFiles().orEmpty().forEach { node ->
                    cleanCacheFile(matchedDirs, fiveDaysAgo, deletedFilesCount, node)
                }
                // 判断当前目录是否为空
                val isEmpty = path.listFiles()?.isEmpty() == true
                if (isEmpty && path.delete()) {
                    matchedDirs.element += 1
                    DebugLog.debug("FileUtil", "cleanCacheFile deleted dir=${path.absolutePath}")
                }
            } else {
                val lastModified = path.lastModified()
                // lastModified=0 的文件不删除
                if (lastModified in 1..fiveDaysAgo) {
                    if (path.delete()) {
                        deletedFilesCount.element += 1
                        DebugLog.debug("FileUtil", "cleanCacheFile deleted file=${path.absolutePath}, lastModified=$lastModified")
                    }
                }
            }
        } catch (e: Throwable) {
            // Each recursive call catches its own errors, so a failure on one entry is reported
            // and its siblings are still processed.
            ErrorReporter.error("DISCOVERY", "FileUtil", "cleanCacheFile error, file=${path.absolutePath}", e)
        }
    }
}
