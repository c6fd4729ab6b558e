/*
 * Gathers what the image pipeline needs to build producers into one holder with final fields:
 * content access, memory and byte-array pools, executors, memory and disk caches, the cache-key
 * factory, the bitmap factory and decode flags. The constructor stores the supplied collaborators
 * and derives the content objects from the application context. createDecodeProducer then combines
 * the stored decode executor and byte-array pool with an upstream producer and a transcoder
 * factory supplied by the caller.
 */
package app.imagepipeline;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.cache.n_2;
import com.facebook.imagepipeline.cache.r_2;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.producers.q0_2;
import com.facebook.imagepipeline.producers.w0_2;

import image.ImageData;

import threading.ThreadPoolSupplier;

import transcode.TranscoderFactory;

public final class ImagePipelineDependencies {
    public final ContentResolver contentResolver;
    public final Resources resources;
    public final AssetManager assetManager;
    public final com.facebook.common.memory.a_2 memoryPool;
    public final ThreadPoolSupplier threadPoolSupplier;
    public final ProgressiveJpegConfig progressiveJpegConfig;
    public final boolean downsampleEnabled;
    /**
     * Holds the constructor's resizeAndRotateEnabledForNetwork argument.
     */
    public final boolean decodeCacheEnabled;
    public final ExecutorProvider executorSupplier;
    public final com.facebook.common.memory.d_2 byteArrayPool;
    public final r_2<CacheKey, CloseableImage> bitmapMemoryCache;
    public final r_2<CacheKey, PooledByteBuffer> encodedMemoryCache;
    public final BufferedDiskCache defaultDiskCache;
    public final BufferedDiskCache smallImageDiskCache;
    public final com.facebook.imagepipeline.cache.e_2 cacheKeyFactory;
    public final PlatformBitmapFactory bitmapFactory;
    public final int maxBitmapSize;
    public final boolean downsampleDuringDecode;
    /**
     * Fixed at 2048 by the constructor; no argument sets it.
     */
    public final int maxDimension;
    public final CloseableRefTracker closeableRefTracker;

    /**
     * Every argument is stored as given except the Context, which is only read here. Nothing is
     * null-checked, so a null context throws at the first getApplicationContext call.
     */
    public ImagePipelineDependencies(Context context, com.facebook.common.memory.a_2 memoryPool, ThreadPoolSupplier poolFactory, ProgressiveJpegConfig progressiveJpegConfig, boolean downSampleEnabled, boolean resizeAndRotateEnabledForNetwork, ExecutorProvider executorSupplier, com.facebook.common.memory.d_2 byteArrayPool, n_2 bitmapMemoryCache, n_2 encodedMemoryCache, BufferedDiskCache defaultBufferedDiskCache, BufferedDiskCache smallImageBufferedDiskCache, com.facebook.imagepipeline.cache.e_2 cacheKeyFactory, PlatformBitmapFactory bitmapFactory, int maxBitmapSize, boolean downsampleDuringDecode, CloseableRefTracker closeableRefTracker) {
        // The content resolver, resources and assets come from the application context, not the
        // passed one, and the passed context itself is never stored, so the holder keeps no
        // reference to a short-lived context such as an Activity.
        this.contentResolver = context.getApplicationContext().getContentResolver();
        this.resources = context.getApplicationContext().getResources();
        this.assetManager = context.getApplicationContext().getAssets();
        this.memoryPool = memoryPool;
        this.threadPoolSupplier = poolFactory;
        this.progressiveJpegConfig = progressiveJpegConfig;
        this.downsampleEnabled = downSampleEnabled;
        this.decodeCacheEnabled = resizeAndRotateEnabledForNetwork;
        this.executorSupplier = executorSupplier;
        this.byteArrayPool = byteArrayPool;
        this.bitmapMemoryCache = bitmapMemoryCache;
        this.encodedMemoryCache = encodedMemoryCache;
        this.defaultDiskCache = defaultBufferedDiskCache;
        this.smallImageDiskCache = smallImageBufferedDiskCache;
        this.cacheKeyFactory = cacheKeyFactory;
        this.bitmapFactory = bitmapFactory;
        new com.facebook.imagepipeline.cache.d_2<>();
        new com.facebook.imagepipeline.cache.d_2<>();
        // maxBitmapSize and downsampleDuringDecode are kept as given, with no range check on the
        // size.
        this.maxBitmapSize = maxBitmapSize;
        this.downsampleDuringDecode = downsampleDuringDecode;
        this.maxDimension = 2048;
        // The tracker is shared as given and not copied.
        this.closeableRefTracker = closeableRefTracker;
    }

    public final w0_2 createDecodeProducer(q0_2<ImageData> producer, boolean downsampleEnabledForNetwork, TranscoderFactory imageTranscoderFactory) {
        // The decode executor is requested from executorSupplier on every call, so each producer
        // gets whatever executor the provider returns at that moment. The byte-array pool, by
        // contrast, is the same instance for all producers built here.
        return new w0_2(this.executorSupplier.getDecodeExecutor(), this.byteArrayPool, producer, downsampleEnabledForNetwork, imageTranscoderFactory);
    }

}
