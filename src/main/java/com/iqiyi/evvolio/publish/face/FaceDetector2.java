package com.iqiyi.evvolio.publish.face;

import android.graphics.Bitmap;

import androidx.compose.material3.te_2;

import org.jetbrains.annotations.NotNull;

/**
 * Results go to faceResultHandler and failures to errorCallback. No argument may be null.
 */
public interface FaceDetector2 {
    void detectFaces(@NotNull Bitmap bitmap, @NotNull FaceResultHandler faceResultHandler, @NotNull te_2 errorCallback);
}
