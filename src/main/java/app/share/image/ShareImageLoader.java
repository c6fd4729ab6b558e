/*
 * Implements ImageLoader2 by logging the URL and calling ImageLoader.loadImage with the flag the
 * log labels full quality set to true. The caller's callback is wrapped in an ImageCallbackAdapter
 * so results reach it.
 */
package app.share.image;

import android.content.Context;

import callback3.LoadCallback2;

import debug.DebugLog;

import imageloading.ImageLoader2;

import org.velreren.basecore.imageloader.ImageLoader;

public final class ShareImageLoader implements ImageLoader2 {
    @Override
    public void loadBitmap(Context paramContext, String imgUrl, LoadCallback2 callback) {
        DebugLog.infoFormat("ShareImageLoader", "loadImage2 ", imgUrl, " isFullQuality:", Boolean.TRUE);
        ImageLoader.loadImage(paramContext, imgUrl, new ImageCallbackAdapter(callback), true);
    }
}
