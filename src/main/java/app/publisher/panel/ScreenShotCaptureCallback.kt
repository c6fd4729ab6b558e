/*
 * Receives the player's screenshot result, turns a captured bitmap into an in-memory JPEG and
 * hands it to ImageSaveUtil, then reports either a PictureData or an error message to the
 * PictureSelectCallback. The nested save callback carries the bitmap's width and height across the
 * save, so the resulting PictureData records them.
 */
package app.publisher.panel

import android.content.Context
import android.graphics.Bitmap
import com.iqiyi.sns.photo.browser.util.ImageSaveUtil
import com.iqiyi.sns.publisher.exlib.PictureData
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Serializable
import org.velreren.video.module.action.interactcomment.PlayerScreenShotCallback
import app.publisher.ui.PictureSelectCallback

/**
 * 截屏回调
 */
class ScreenShotCaptureCallback(
    private val callback: PictureSelectCallback,
    private val context: Context,
) : PlayerScreenShotCallback {
    override fun onCaptureCompleted(bitmap: Bitmap?) {
        if (bitmap == null) {
            callback.onFail("截图失败")
        } else {
            val width = bitmap.width
            val height = bitmap.height
            val outputStream = ByteArrayOutputStream()
            // JPEG compression keeps the bitmap's dimensions, so the width and height read above
            // still describe the saved image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            val imgBytes = outputStream.toByteArray()
            val tmpImgStream = ByteArrayInputStream(imgBytes)
            // The name comes from current milliseconds, so two captures within the same
            // millisecond get the same name.
            val imgName = "${System.currentTimeMillis()}.jpg"

            ImageSaveUtil.saveImage(context, tmpImgStream, imgName, ScreenShotSaveCallback(callback, width, height))
        }
    }

    override fun onCaptureFailed(failType: Int) {
        when(failType) {
            // Fail types 1 and 2 get the current-state message; every other value gets the
            // unsupported-video message.
            1, 2 -> {
                callback.onFail("视频当前状态不支持截图")
            }
            else -> callback.onFail("当前视频不支持截图")
        }
    }

    /**
     * 截图保存回调
     */
    private class ScreenShotSaveCallback (
        private val callback: PictureSelectCallback,
        private val width: Int,
        private val height: Int,
    ) : ImageSaveUtil.SaveCallback {
        override fun onSaved(tmpImgPath: String, imgName: String) {
            val pictureData = PictureData().apply {
                picSource = 2  // 来源截图
                url = tmpImgPath
                localPath = tmpImgPath
                location = tmpImgPath
                width = this@ScreenShotSaveCallback.width
                height = this@ScreenShotSaveCallback.height
            }
            callback.onSuccess(pictureData)
        }

        override fun onSaveFailed(error: Serializable) {
            callback.onFail("截图失败")
        }
    }
}
