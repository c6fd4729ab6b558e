/*
 * Runs face detection off the main thread by starting a new thread for each call. That thread runs
 * a FaceDetectTask, which receives this detector and both callbacks.
 */
package com.iqiyi.evvolio.publish.face

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper


class BackgroundFaceDetector : FaceDetector2 {
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun detectFaces(
        bitmap: Bitmap,
        onSuccess: FaceResultHandler,
        onFailure: (Exception) -> Unit
    ) {
        Thread(FaceDetectTask(bitmap, this, onSuccess, onFailure)).start()
    }
}
