/*
 * Connects an image-loader listener to a suspended coroutine. The continuation resumes with the
 * loaded bitmap. On a loader error or a null bitmap, it resumes with a failure that carries a
 * "Bitmap is null." exception.
 */
package com.iqiyi.pexui.editinfo;

import android.graphics.Bitmap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class BitmapLoadCallback implements AbstractImageLoader.ImageListener {

    public final CancellableContinuation continuation;

    public BitmapLoadCallback(CancellableContinuation cancellableContinuationImpl) {
        continuation = cancellableContinuationImpl;
    }

    @Override
    public final void onErrorResponse(int i) {
        Result.Companion companion = Result.Companion;
        Exception exception = new Exception("Bitmap is null.");
        // createFailure wraps the exception, so the waiting coroutine resumes by throwing it.
        this.continuation.resumeWith(ResultKt.createFailure(exception));
    }

    @Override
    public final void onSuccessResponse(Bitmap result, String str) {
        Continuation br = continuation;
        if (result != null) {
            // Passing the bitmap itself as the Result value marks a successful resume.
            br.resumeWith(result);
        } else {
            Result.Companion companion2 = Result.Companion;
            br.resumeWith(ResultKt.createFailure(new Exception("Bitmap is null.")));
        }
    }
}
