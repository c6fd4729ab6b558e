/*
 * Contract for finding faces in a bitmap and reporting either the result list or an exception
 * through the given callbacks.
 */
package com.iqiyi.evvolio.publish.face;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

public interface FaceDetector2 {
    void detectFaces(@NotNull Bitmap bitmap, @NotNull FaceResultHandler faceResultHandler, @NotNull kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> errorCallback);
}
