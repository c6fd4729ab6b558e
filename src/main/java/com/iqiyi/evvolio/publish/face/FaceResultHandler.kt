/*
 * Receives the detected faces from a detector and moves their handling onto the UI thread, where a
 * FaceResultRunnable works on the list, the activity and the chosen media.
 */
package com.iqiyi.evvolio.publish.face

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity

class FaceResultHandler (
    private val activity: ChangeFaceActivity,
    private val media: MediaEntity
): (List<*>)->Unit {
    override fun invoke(p1: List<*>) {
        activity.runOnUiThread(FaceResultRunnable(
            p1,
            activity,
            this@FaceResultHandler.media
        ))
    }
}
