/*
 * Implements ImageLoader2 by requesting raw bitmap data from the basecore ImageLoader with flag
 * true and relaying results through BitmapCallbackAdapter.
 */
package app.image2;

import android.content.Context;

import callback3.LoadCallback2;

import org.velreren.basecore.imageloader.ImageLoader;

import imageloading.ImageLoader2;

public final class DefaultImageLoader implements ImageLoader2 {
    @Override
    public void loadBitmap(Context context, String url, LoadCallback2 callback) {
        ImageLoader.getBitmapRawData(context, url, true, new BitmapCallbackAdapter(callback));
    }
}
