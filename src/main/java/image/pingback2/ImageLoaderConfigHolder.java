/*
 * Mutable settings holder read by the pingback code: bitmap config, memory cache size, disk-clean
 * flag, HTTP library type, display options.
 */
package image.pingback2;

import android.graphics.Bitmap;

import app.init.ValueHolder;

import org.velreren.basecore.imageloader.ImageLoaderConfig;

public final class ImageLoaderConfigHolder {

    public Bitmap.Config bitmapConfig;
    public float memCacheSize;
    public boolean diskCleanOptimize;
    public ImageLoaderConfig loaderConfig;
    public int httpLibType;
    public ValueHolder displayHolder;
}
