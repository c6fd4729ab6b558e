/*
 * Compresses a local image by its detected format and uploads the result, reporting a
 * PicUploadResult through a Callback. compressAndUpload picks a compression route. Each route ends
 * in the CompressListener, and both of its outcomes call uploadImage, so a failed compression
 * still uploads the source file. uploadImage builds the upload request with the current token and
 * the detected file type, and UploadResultCallback turns the reply into the result.
 */
package app.imagecompress

import android.graphics.BitmapFactory
import android.text.TextUtils
import app.zaldaza.ExceptionUtils2
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker
import com.iqiyi.sdk.cloud.upload.api.UploadHelper
import debug.DebugLog
import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.context.QyContext
import org.velreren.video.module.icommunication.Callback
import publish.upload2.TokenManager
import java.io.File
import java.io.FileInputStream

class PicUploadHelper {

    /** Result of one image compression: the compressed file's path, or the path that failed. */
    interface CompressListener {
        fun onSuccess(originPath: String, compressedPath: String)

        fun onFail(failedPath: String)
    }

    companion object {
        /**
         * Uploads compressedPath but carries originPath through, so the result says which source
         * file it belongs to.
         */
        @JvmStatic
        fun uploadImage(
            originPath: String,
            compressedPath: String,
            helper: PicUploadHelper,
            callback: Callback<PicUploadResult>
        ) {
            val uploadData = com.iqiyi.sdk.cloud.upload.api.entity.UploadData().apply {
                this.localfilePath = compressedPath
                this.accessToken = TokenManager.TokenHolder.instance.token
            }
            // The file type comes from the format read from the file's header, not from its name.
            val imageFormat = FileInputStream(File(compressedPath)).use {
                ImageFormatChecker.instance.determineImageFormat(it)
            }
            uploadData.fileType = imageFormat?.fileExtension
            uploadData.uploadStrategy = 1
            uploadData.busiType = "image"

            UploadHelper.getInstance().addTask(
                QyContext.getAppContext(),
                uploadData,
                UploadResultCallback(originPath, compressedPath, helper, callback)
            )
        }
    }

    fun compressAndUpload(path: String, callback: Callback<PicUploadResult>) {
        DebugLog.debug("PicUploadHelper", "path:$path")
        val compressor = ImageCompressor()
        val compressListener = object : CompressListener {
            override fun onSuccess(originPath: String, compressedPath: String) {
                DebugLog.debug("PicUploadHelper", "originPath:$originPath, compressedPath:$compressedPath")
                // Both branches upload the same way; the remove call only clears this origin
                // path's entry from ImageCompressor.compressedPaths.
                if (!TextUtils.isEmpty(ImageCompressor.compressedPaths.remove(originPath))) {
                    uploadImage(originPath, compressedPath, this@PicUploadHelper, callback)
                } else {
                    uploadImage(originPath, compressedPath, this@PicUploadHelper, callback)
                }
            }

            override fun onFail(failedPath: String) {
                // When compression fails, the source file itself is uploaded as both origin and
                // compressed path.
                uploadImage(failedPath, failedPath, this@PicUploadHelper, callback)
            }
        }

        if (path.isNotEmpty()) {
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(path, options)
                var format = FileInputStream(File(path)).use {
                    ImageFormatChecker.instance.determineImageFormat(it)
                }

                // Files named .heic or .heif take the HEIF route whatever the header check found;
                // the match is case-sensitive, so .HEIC is not caught.
                if (path.endsWith(".heic") || path.endsWith(".heif")) {
                    format = DefaultImageFormats.HEIF
                }

                when {
                    // GIFs go straight to the compressor and animated WebP is uploaded unchanged.
                    // HEIF and AVIF are turned into JPEG on a job queue. Every other format goes
                    // to the static compression job.
                    format == DefaultImageFormats.GIF -> compressor.compressGif(path, compressListener)
                    format == DefaultImageFormats.WEBP_ANIMATED -> compressListener.onSuccess(path, path)
                    format == DefaultImageFormats.HEIF ||
                    format == DefaultImageFormats.AVIF -> JobManagerUtils.postRunnable(HeifToJpegTask(compressor, path, compressListener), 1, 0L, "", "sns_convert_heif_to_jpg")
                    else -> JobManagerUtils.postRunnable(StaticImageCompressTask(compressor, path, compressListener), 1, 0L, "", "sns_publish_image_compress")
                }
            } catch (e: Throwable) {
                // Any error while reading the file or dispatching the work falls back to uploading
                // the source path.
                DebugLog.debugFormat("WeChatImageCompressor", "C_100002", "compressImage fail ${e.message}")
                compressListener.onFail(path)
                ExceptionUtils2.reportThrowable(e)
            }
            return
        }
        // An empty path skips compression and goes straight to onFail.
        compressListener.onFail(path)
    }

    /**
     * width and height are the uploaded file's pixel size, swapped when EXIF marks a quarter-turn
     * rotation; shareUrl and filePath come from the upload service's reply.
     */
    data class PicUploadResult(
        var originPath: String = "",
        var shareUrl: String = "",
        var filePath: String = "",
        var width: Int = 0,
        var height: Int = 0
    )
}
