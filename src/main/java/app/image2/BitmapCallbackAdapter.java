/*
 * Forwards image loader results to a LoadCallback2: successes pass the bitmap and preview URL
 * unchanged, and errors pass their code.
 */
package app.image2;

import android.graphics.Bitmap;

import callback3.LoadCallback2;

import org.velreren.basecore.imageloader.AbstractImageLoader;

/**
 * 简单的回调结构实现，将 img loader 的返回结果转给 LoadCallback2
 */
public final class BitmapCallbackAdapter implements AbstractImageLoader.ImageListener {
    public final LoadCallback2 callback;

    public BitmapCallbackAdapter(LoadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(int code) {
        // The error code is passed as its decimal string, so 404 becomes "404".
        callback.onMessage(String.valueOf(code));
    }

    @Override
    public void onSuccessResponse(Bitmap bitmap,String previewImageUrl) {
        callback.onImage(bitmap,previewImageUrl);
    }
}
