package com.iqiyi.pexui.editinfo;

import android.graphics.Bitmap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuationImpl;

import org.velreren.basecore.imageloader.AbstractImageLoader;

/**
 * Bridges image loader callbacks to a suspended coroutine, resuming it with either the bitmap or a
 * failure.
 */
public final class BitmapLoadCallback implements AbstractImageLoader.ImageListener {

    public final CancellableContinuationImpl continuation;

    public BitmapLoadCallback(CancellableContinuationImpl cancellableContinuationImpl) {
        continuation = cancellableContinuationImpl;
    }

    @Override
    public final void onErrorResponse(int i) {
        Result.Companion companion = Result.Companion;
        Exception exception = new Exception("Bitmap is null.");
        this.continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
    }

    @Override
    public final void onSuccessResponse(Bitmap result, String str) {
        Continuation br = continuation;
        // A success callback with a null bitmap counts as an error. It uses the same message as
        // onErrorResponse, so callers cannot tell the two apart.
        if (result != null) {
            br.resumeWith(Result.constructor_impl(result));
        } else {
            Result.Companion companion2 = Result.Companion;
            br.resumeWith(Result.constructor_impl(ResultKt.createFailure(new Exception("Bitmap is null."))));
        }
    }
}
