/*
 * Adapts image-loader listener events to a LoadCallback2: an error code is passed on as its
 * decimal text through onMessage, and a loaded bitmap with its string goes to onImage.
 */
package app.share.image;

import android.graphics.Bitmap;

import callback3.LoadCallback2;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class ImageCallbackAdapter implements AbstractImageLoader.ImageListener {
    public final LoadCallback2 callback;

    public ImageCallbackAdapter(LoadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(int paramInt) {
        callback.onMessage("" + paramInt);
    }

    @Override
    public void onSuccessResponse(Bitmap paramBitmap, String paramString) {
        callback.onImage(paramBitmap, paramString);
    }
}
