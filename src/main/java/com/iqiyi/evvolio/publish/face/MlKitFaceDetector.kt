package com.iqiyi.evvolio.publish.face

import android.graphics.Bitmap
import android.os.SystemClock


import com.google.mlkit.common.MlKitException

import tasks.FailureCompletionListener
import tasks.PendingTask
import tasks.SuccessCompletionListener
import tasks.SuccessListener
import tasks.TaskDispatchers

import image.VisionImage

import detection.DetectCallback

import detector.MlKitDetector

/**
 * Runs detection through the shared detector and delivers both outcomes on the main thread
 * executor.
 */
class MlKitFaceDetector(private val detector: MlKitDetector) : FaceDetector2 {
    override fun detectFaces(bitmap: Bitmap, onSuccess: FaceResultHandler, onFailure: (Exception) -> Unit) {
        val timeMs = SystemClock.elapsedRealtime()
        val inputImage = VisionImage(bitmap)
        // Metrics are recorded before the closed and size checks, so rejected calls are recorded
        // too.
        VisionImage.recordMetrics(
            -1,
            1,
            bitmap.height,
            bitmap.width,
            bitmap.allocationByteCount,
            timeMs
        )
        // Holding the detector lock keeps the closed check and the start of detection together
        // against other callers using the same lock.
        val task = synchronized(this.detector) {
            if (this.detector.closed.get()) {
                return@synchronized PendingTask<Any>().also {
                    it.setException(
                        MlKitException(
                            "This detector is already closed!",
                            14
                        )
                    )
                }
            }
            // Images under 32 px on either side fail with code 3 instead of being detected.
            if (inputImage.width < 32 || inputImage.height < 32) {
                return@synchronized PendingTask<Any>().also {
                    it.setException(
                        MlKitException(
                            "InputImage width and height should be at least 32!",
                            3
                        )
                    )
                }
            }


            detector.engine.detect(
                detector.options,
                DetectCallback(detector, inputImage),
                detector.executor.executor
            )
        }
        val successAction = DetectSuccessAction(onSuccess, 0)
        val successListener = SuccessListener { result -> successAction.invoke(result) }
        // Both listeners are delivered on the main thread executor
        val executor = TaskDispatchers.main
        task.listenerQueue.add(SuccessCompletionListener(executor, successListener))
        // The task can already hold an exception when built above, so each add is followed by a
        // flush for that case.
        task.flushIfComplete()
        val failureListener = FaceCallbackWrapper(onFailure)
        task.listenerQueue.add(FailureCompletionListener(executor, failureListener))
        task.flushIfComplete()
    }
}
