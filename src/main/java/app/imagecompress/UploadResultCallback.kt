/*
 * Adapts the upload service's callback to the app's Callback. A failure reports an empty message
 * and progress is ignored. Success builds a PicUploadResult from the uploaded file's size and
 * orientation and the service's URLs.
 */
package app.imagecompress

import android.graphics.BitmapFactory
import android.media.ExifInterface
import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult
import org.velreren.video.module.icommunication.Callback

class UploadResultCallback(
    private val originPath: String,
    private val compressedPath: String,
    helper: PicUploadHelper,
    private val callback: Callback<PicUploadHelper.PicUploadResult>
) : UploadCallBack {

    override fun onFail(errorCode: Int, errorMsg: String) {
        // The service's error code and message are dropped; the caller only sees an empty string.
        callback.onFail("")
    }

    override fun onProgress(progress: Int) {
    }

    override fun onSuccess(uploadData: UploadData?, uploadResult: UploadResult) {
        val result = PicUploadHelper.PicUploadResult()
        result.originPath = originPath
        val options = BitmapFactory.Options()
        // Only outWidth and outHeight are read from this decode.
        BitmapFactory.decodeFile(compressedPath, options)
        // An EXIF block that cannot be read counts as normal orientation.
        val orientation = try {
            ExifInterface(compressedPath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }

        // EXIF 6 and 8 are quarter-turn rotations, so a stored 4000x3000 image is reported as
        // 3000x4000; every other value, flips included, keeps the stored size.
        if (orientation == 6 || orientation == 8) {
            result.width = options.outHeight
            result.height = options.outWidth
        } else {
            result.width = options.outWidth
            result.height = options.outHeight
        }
        result.shareUrl = uploadResult.shareURL
        result.filePath = uploadResult.getSwiftURL()
        callback.onSuccess(result)
    }
}
