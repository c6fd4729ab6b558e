package com.iqiyi.evvolio.publish.face

import android.graphics.Bitmap

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors

import com.google.mlkit.vision.common.InputImage

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector

/**
 * Runs detection through the shared detector and delivers both outcomes on the main thread
 * executor.
 */
class MlKitFaceDetector(private val detector: FaceDetector) : FaceDetector2 {
    override fun detectFaces(bitmap: Bitmap, onSuccess: FaceResultHandler, onFailure: (Exception) -> Unit) {
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        // The detector fails the task with an MlKitException when it is already closed (code 14)
        // or when the image is under 32 px on either side (code 3).
        val task = detector.process(inputImage)
        val successAction = RequestLambda(onSuccess, 0)
        val successListener = OnSuccessListener<List<Face>> { result -> successAction.invoke(result) }
        // Both listeners are delivered on the main thread executor
        val executor = TaskExecutors.MAIN_THREAD
        task.addOnSuccessListener(executor, successListener)
        val failureListener = FaceCallbackWrapper(onFailure)
        task.addOnFailureListener(executor, failureListener)
    }
}
