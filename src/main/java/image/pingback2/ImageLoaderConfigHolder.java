package image.pingback2;

import android.graphics.Bitmap;

import com.iqiyi.sns.publisher.impl.view.vote.ObjectHolder;

import app.init.LoaderConfig;

/**
 * Settings read by the pingbacks; displayHolder.value must be an ImageLoaderOptions.
 */
public final class ImageLoaderConfigHolder {

    public Bitmap.Config bitmapConfig;
    public float memCacheSize;
    public boolean diskCleanOptimize;
    public LoaderConfig loaderConfig;
    public int httpLibType;
    public ObjectHolder displayHolder;
}
