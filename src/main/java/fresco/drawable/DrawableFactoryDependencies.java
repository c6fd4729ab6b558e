/*
 * Groups the Fresco pieces a drawable setup uses: a bitmap memory cache, a deferred releaser, a
 * drawable factory, resources and a UI-thread executor, all as public mutable fields with no
 * checks.
 */
package fresco.drawable;

import android.content.res.Resources;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;

public final class DrawableFactoryDependencies {
    public MemoryCache<CacheKey, CloseableImage> bitmapCache;
    public DeferredReleaser deferredReleaser;
    public DrawableFactory drawableFactory;
    public Resources resources;
    public UiThreadImmediateExecutorService uiExecutor;
}
