/*
 * Image-loader callback for a gif preload that only logs: the error code on failure and a success
 * note otherwise; the bitmap and URL are not kept.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Bitmap;

import org.velreren.basecore.imageloader.AbstractImageLoader;

import debug.DebugLog;

public final class PreloadGifImageListener implements AbstractImageLoader.ImageListener {
    @Override
    public void onErrorResponse(int errorCode) {
        DebugLog.infoObject("preloadKeyBlockGifImage errorCode " + errorCode, "CombinedRowModelForAnimNew");
    }

    @Override
    public void onSuccessResponse(Bitmap bitmap, String url) {
        DebugLog.infoObject("preloadKeyBlockGifImage success", "CombinedRowModelForAnimNew");
    }
}
