/*
 * Copies one picked image URI into a temporary folder in the activity's external files directory.
 * The file name comes from the URI's last path segment, with an extension chosen by reading the
 * image's format. Each task writes only its own slot of the shared array and counts down the
 * shared latch, so one waiter can collect every path.
 */
package com.iqiyi.sns.photo.selector.ui.activity

import android.net.Uri

import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker

import app.zaldaza.ExceptionUtils2

import debug.DebugLog

import java.io.File
import java.util.concurrent.CountDownLatch

class ImageCopyTask(
    private val uri: Uri,
    private val activity: SystemImageSelectActivity,
    private val resultPaths: Array<String?>,
    private val index: Int,
    private val latch: CountDownLatch
): Runnable {
    override fun run() {
        // Example: a URI path "/picker/0/123" gives "123.jpg". With no '/' past index 0, a
        // timestamp name is kept.
        var saveFileName = "${System.currentTimeMillis()}" + ".jpg"
        if (!uri.path.isNullOrEmpty() && uri.path!!.lastIndexOf("/") > 0) {
            saveFileName = uri.path!!.substring(uri.path!!.lastIndexOf("/") + 1) + ".jpg"
        }
        // The stream is opened once here only to read the format header. The copy below reopens it
        // from the start.
        activity.contentResolver.openInputStream(uri)?.use {
            val format = ImageFormatChecker.instance.determineImageFormat(it)
            if (format == DefaultImageFormats.GIF) {
                // replaceAfterLast swaps only the text after the final dot, so "123.jpg" becomes
                // "123.gif". Unrecognised formats keep ".jpg".
                saveFileName = saveFileName.replaceAfterLast(".", "gif")
            } else if (format == DefaultImageFormats.WEBP_ANIMATED || format == DefaultImageFormats.WEBP_SIMPLE ||
                format == DefaultImageFormats.WEBP_EXTENDED || format == DefaultImageFormats.WEBP_LOSSLESS || format == DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA
            ) {
                saveFileName = saveFileName.replaceAfterLast(".", "webp")
            } else if (format == DefaultImageFormats.PNG) {
                saveFileName = saveFileName.replaceAfterLast(".", "png")
            } else if (format == DefaultImageFormats.HEIF) {
                saveFileName = saveFileName.replaceAfterLast(".", "heif")
            }
        }
        DebugLog.debug("SystemImageSelectActivity", "saveFileName: $saveFileName")
        val localFolder = File(activity.getExternalFilesDir(null)?.absolutePath + File.separator + "sns_image_picker_temp")
        if (!localFolder.exists()) {
            localFolder.mkdirs()
        }

        val localFile = File(localFolder.absolutePath, saveFileName)
        // Copy failures are caught and reported here, so the slot can still be filled and the
        // latch below is still reached.
        kotlin.runCatching {
            activity.contentResolver.openInputStream(uri)?.use { input ->
                localFile.outputStream().use {
                    val output = it
                    input.copyTo(output)
                }
            }
        }.onFailure {ExceptionUtils2.reportThrowable(it)}
        // This is true when duplicate filtering is off. It is also true when filtering is on and
        // this absolute path is not already in selectionMedias. Otherwise the slot stays null and
        // the waiter drops it.
        val selection = activity.config.filterSamePic.not().or(activity.config.filterSamePic && !activity.config.selectionMedias.contains(localFile.absolutePath))
        if (selection) {
            resultPaths[index] = localFile.absolutePath
        }
        latch.countDown()
    }
}
