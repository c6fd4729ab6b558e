/*
 * Delivers an empty face list to a result handler; the face detection task posts it to the main
 * handler when the image rounds down to no pixels.
 */
package com.iqiyi.evvolio.publish.face;

import kotlin.collections.CollectionsKt;

public final class EmptyFaceResultRunnable implements Runnable {
    public final FaceResultHandler callback;

    public EmptyFaceResultRunnable(FaceResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke(CollectionsKt.emptyList());
    }
}
