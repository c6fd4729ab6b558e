package org.velreren.video.module.action.interactcomment;

import android.graphics.Bitmap;

/** Receives the player frame captured for a comment (the comment module's screenshot call). */
public interface PlayerScreenShotCallback {
    /** The captured frame; null when nothing could be captured. */
    void onCaptureCompleted(Bitmap bitmap);

    void onCaptureFailed(int failType);
}
