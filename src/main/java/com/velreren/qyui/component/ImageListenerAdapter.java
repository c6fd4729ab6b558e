/*
 * Feeds image loader results into an AvatarDraweeView's tag overlay. A non-null bitmap is applied,
 * while an error callback or a null bitmap clears the overlay instead.
 */
package com.velreren.qyui.component;

import android.graphics.Bitmap;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class ImageListenerAdapter implements AbstractImageLoader.ImageListener {
    public final AvatarDraweeView target;

    public ImageListenerAdapter(AvatarDraweeView target) {
        this.target = target;
    }

    @Override // AbstractImageLoader.ImageListener
    public final void onErrorResponse(int i) {
        target.clearTagOverlay();
    }

    @Override // AbstractImageLoader.ImageListener
    public final void onSuccessResponse(Bitmap bitmap, String str) {
        // A success callback may still carry no bitmap, and that case is handled the same way as
        // an error.
        if (bitmap != null) {
            target.applyTagBitmap(bitmap);
        } else {
            target.clearTagOverlay();
        }
    }
}
