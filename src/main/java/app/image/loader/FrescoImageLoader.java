/*
 * Loads images through Fresco behind the AbstractImageLoader API. fetchBitmap and startLoad pack
 * their arguments into an ImageRequest2 and hand it to submitRequest. submitRequest normalises the
 * URL and tags the view, then takes one of two routes: it binds a controller to a SimpleDraweeView
 * through loadIntoDraweeView, or it fetches a decoded image whose bitmap DataSourceLoadListener
 * delivers, with listener calls posted to the main thread. initFresco2 must run before any load:
 * it builds the pipeline config (disk storage, decoders, memory cache sizing, trim handler,
 * network fetcher) and initialises Fresco once. Both load routes read the bitmap config from the
 * config field, so it must be non-null before the first request.
 */
package app.image.loader;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pools;

import com.facebook.animated.webp.OneFrameWebpDecoder;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheErrorLogger;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.DynamicDefaultDiskStorage;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velreren.basecode.libheif.AvifDecoder;
import com.velreren.basecode.libheif.HeifDecoderUtil;

import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import image.pingback.FrescoJalreVik;
import image.pingback2.ImageJalreVik;
import image.pingback2.ImageLoaderConfigHolder;
import app.imagepipeline.DiskCacheFactory;
import app.imagepipeline.NamedThreadFactory;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.memory.PoolFactory;
import app.init.ImageLoaderErrorReporter;
import player.core.PlayerHelper;
import tracking.PingbackTracker;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.imageloader.ImageLoaderConfig;
import org.velreren.basecore.imageloader.ImageLog;
import org.velreren.basecore.imageloader.ImageRequest2;

public class FrescoImageLoader<T> extends AbstractImageLoader {

    /**
     * Loader settings; submitRequest and loadIntoDraweeView both read bitmapConfig from it when
     * building decode options, so a null value fails every load.
     */
    public ImageLoaderConfig config;
    /**
     * Two named worker threads on which the data source in submitRequest delivers its callbacks;
     * ImageDataSubscriber then moves listener calls to the main thread.
     */
    public final ExecutorService executor;
    public final T host;
    /**
     * Static, so it is shared by every instance; initFresco2 fills it from createNetworkFetcher
     * and passes it to the pipeline config builder.
     */
    public static NetworkFetcher networkFetcher;

    static {
        Runtime.getRuntime().availableProcessors();
    }

    public FrescoImageLoader(T host) {
        this.host = host;
        executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(10, "PriorityThreadFactory"));
    }

    /**
     * Derives the decode target size. With no view, full quality asks for the screen size;
     * otherwise it asks for screen width, height 1 and a max bitmap size of 384000. With a view,
     * an explicit layout width or height takes priority over the measured one.
     */
    public static ResizeOptions getResizeOptions(ImageView imageView, boolean fullQuality) {
        int layoutWidth;
        try {
            if (imageView == null) {
                if (fullQuality) {
                    return new ResizeOptions(AbstractImageLoader.displayMetrics.widthPixels, AbstractImageLoader.displayMetrics.heightPixels);
                }
                return new ResizeOptions(AbstractImageLoader.displayMetrics.widthPixels, 1, 384000.0f);
            }
            boolean hasLayoutWidth = true;
            int maxWidth = imageView.getMaxWidth();
            int maxHeight = imageView.getMaxHeight();
            int measuredWidth = imageView.getMeasuredWidth();
            int measuredHeight = imageView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Only a positive layout width counts; MATCH_PARENT and WRAP_CONTENT are negative, so
            // for those the measured width stays.
            if (layoutParams == null || (layoutWidth = layoutParams.width) <= 0) {
                hasLayoutWidth = false;
            } else {
                measuredWidth = layoutWidth;
            }
            // A measured width of 2 or less means the view is not laid out yet, so the max width
            // is used, capped at the screen width. Example: an unset maxWidth (Integer.MAX_VALUE)
            // on a 1080 px wide screen gives 1080.
            if (!hasLayoutWidth && measuredWidth <= 2) {
                measuredWidth = maxWidth > AbstractImageLoader.displayMetrics.widthPixels ? AbstractImageLoader.displayMetrics.widthPixels : maxWidth;
            }
            // A positive layout height returns at once, skipping the measured-height fallback
            // below.
            if (layoutParams != null) {
                int layoutHeight = layoutParams.height;
                if (layoutHeight > 0) {
                    return new ResizeOptions(measuredWidth, layoutHeight);
                }
            }
            // Unlike the width, a max height above the screen height is not capped but becomes 1.
            // Example: an unlaid view with an unset maxHeight on a 2340 px screen gets height 1.
            if (measuredHeight <= 2) {
                if (maxHeight > AbstractImageLoader.displayMetrics.heightPixels) {
                    maxHeight = 1;
                }
                measuredHeight = maxHeight;
            }
            return new ResizeOptions(measuredWidth, measuredHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return new ResizeOptions(1, 1);
        }
    }

    /**
     * Builds a request with no view. submitRequest therefore always takes the data-subscriber
     * route, and the bitmap reaches the listener. An empty url is not copied onto the builder.
     */
    @Override
    public final void fetchBitmap(Context context, String url, boolean fullQuality, ImageListener imageListener, FetchLevel fetchLevel) {
        ImageLog.info("FrescoImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", fullQuality, ", fetchLevel=", fetchLevel.name());
        ImageRequest2.Builder builder = new ImageRequest2.Builder();
        builder.context = context;
        if (!TextUtils.isEmpty(url)) {
            builder.url = url;
        }
        builder.listener = imageListener;
        builder.fullQuality = fullQuality;
        builder.fetchLevel = fetchLevel;
        submitRequest(new ImageRequest2(builder));
    }

    /**
     * Records the start in tracker; the matching finish is recorded with code 512 in
     * ImageDataSubscriber. Always uses FULL_FETCH. cachePath, if set, receives a copy of the
     * cached file once a bitmap has loaded on the data-subscriber route.
     */
    @Override
    public final void startLoad(Context context, ImageView imageView, String url, ImageListener imageListener, boolean fullQuality, String cachePath, boolean forceStaticImage) {
        tracker.recordStart(url);
        ImageLog.info("FrescoImageLoaderImpl", "loadImageImpl(), image loaded by fresco loader, url=", url);
        ImageRequest2.Builder builder = new ImageRequest2.Builder();
        builder.context = context;
        if (!TextUtils.isEmpty(url)) {
            builder.url = url;
        }
        builder.listener = imageListener;
        builder.fetchLevel = FetchLevel.FULL_FETCH;
        builder.cachePath = cachePath;
        builder.fullQuality = fullQuality;
        builder.forceStaticImage = forceStaticImage;
        builder.imageView = imageView;
        submitRequest(new ImageRequest2(builder));
    }

    @Override
    public final void setPauseWork(boolean pause) {
        if (pause) {
            Fresco.getImagePipeline().pause();
        } else {
            Fresco.getImagePipeline().resume();
        }
    }

    /**
     * Routes one request. A SimpleDraweeView with no listener, or with a listener that is also a
     * ControllerListener, is handed to loadIntoDraweeView. Every other combination, including a
     * drawee view with a plain ImageListener, fetches a decoded image and subscribes
     * DataSourceLoadListener.
     */
    @Override
    public final void submitRequest(ImageRequest2 imageRequest) {

            File file;
            ImageView imageView = imageRequest.imageView;
            String url = imageRequest.url;
            if (url.startsWith("/") && (file = new File(url)).exists() && file.isFile()) {
                url = Uri.fromFile(file).toString();
            } else if (url.startsWith("android.resource://")) {
                Uri parse = Uri.parse(url);
                url = new Uri.Builder().scheme("res://").authority(parse.getAuthority()).path(parse.getPath()).build().toString();
            }
            String resolvedUrl = url;
            ImageListener imageListener = imageRequest.listener;
            boolean fullQuality = imageRequest.fullQuality;
            FetchLevel fetchLevel = imageRequest.fetchLevel;
            int placeholderResId = imageRequest.placeholderResId;
            String cachePath = imageRequest.cachePath;
            boolean forceStaticImage = imageRequest.forceStaticImage;

            if (imageView != null) {
                // The tag records which URL the view last asked for; the success callback compares
                // against it before setting a bitmap.
                imageView.setTag(resolvedUrl);
            }
            // A placeholder id of 0 or less means none. Drawee views receive it through their
            // hierarchy; plain ImageViews show it directly.
            if (imageView != null && placeholderResId > 0) {
                if (imageView instanceof SimpleDraweeView) {
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                    GenericDraweeHierarchy genericDraweeHierarchy = (GenericDraweeHierarchy) simpleDraweeView.getHierarchy();
                    genericDraweeHierarchy.setPlaceholderImage(placeholderResId);
                    simpleDraweeView.setHierarchy(genericDraweeHierarchy);
                } else {
                    imageView.setImageResource(placeholderResId);
                }
            }
            if (imageListener == null && (imageView instanceof SimpleDraweeView)) {
                SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
                loadIntoDraweeView(draweeView, Uri.parse(resolvedUrl), fullQuality, fetchLevel, forceStaticImage, null);
                return;
            }
            // A listener that is not a ControllerListener falls through to the data-subscriber
            // route below, even for a drawee view.
            if ((imageListener instanceof ControllerListener) && (imageView instanceof SimpleDraweeView)) {
                loadIntoDraweeView((SimpleDraweeView) imageView, Uri.parse(resolvedUrl), fullQuality, fetchLevel, forceStaticImage, (ControllerListener) imageListener);
                return;
            }

            Uri parsedUri = Uri.parse(resolvedUrl);
            if (imageView == null) {
                if (ImageLog.debugEnabled) {
                    ImageLog.info("FrescoImageLoaderImpl", "loadImageWithDataSubscribers(), this has a listener and no view, url=%s", parsedUri);
                }
            } else if (ImageLog.debugEnabled) {
                ImageLog.info("FrescoImageLoaderImpl", "loadImageWithDataSubscribers(), this is a view %s", imageView.getClass().getName());
            }

            String uriString = parsedUri.toString();
            DataSourceLoadListener dataSourceLoadListener = new DataSourceLoadListener(this, imageView, uriString, imageListener, cachePath, uriString);

            ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(parsedUri);
            // Decode options: resize from getResizeOptions, the loader's bitmap config, preview
            // frames for animations, optional forced static decoding, and no progressive
            // rendering.
            ImageRequestBuilder resizeOptions = newBuilderWithSource.setResizeOptions(getResizeOptions(imageView, fullQuality));
            ImageDecodeOptionsBuilder newBuilder = ImageDecodeOptions.newBuilder();
            newBuilder.setDecodePreviewFrame(true);
            ImageDecodeOptionsBuilder bitmapConfig = newBuilder.setBitmapConfig(this.config.bitmapConfig);
            ImageRequestBuilder decodeOptions = resizeOptions
                    .setImageDecodeOptions(bitmapConfig
                            .setForceStaticImage(forceStaticImage)
                            .build())
                    .setProgressiveRenderingEnabled(false);

            // NETWORK_ONLY turns off both the disk and the memory cache for this request, so
            // nothing is served from either.
            ImageRequest request = (fetchLevel == FetchLevel.NETWORK_ONLY
                    ? decodeOptions.disableDiskCache().disableMemoryCache()
                    : decodeOptions)
                    .build();

            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);

            // Reports the view's measured size and attachment state to FrescoJalreVik before
            // subscribing, only when the view's context is itself an Activity.
            if (imageView != null && (imageView.getContext() instanceof Activity)) {
                FrescoJalreVik.onImageViewInit(uriString, (Activity) imageView.getContext(), imageView.getMeasuredHeight(), imageView.getMeasuredWidth(), imageView.isAttachedToWindow(), null);
            }
            // Subscription is the last step, so the listener and view are fully set up before any
            // callback can arrive on the executor.
            dataSource.subscribe(dataSourceLoadListener, this.executor);

    }

    /**
     * Synchronized and guarded by hasBeenInitialized, so only the first call configures Fresco;
     * later calls do nothing, even with a different config. Any Throwable is logged and swallowed,
     * so if it occurs before Fresco.initialize the pipeline stays uninitialised.
     */
    public final synchronized void initFresco2(Context context, T host, ImageLoaderConfig imageLoaderConfig) {
        if (!Fresco.hasBeenInitialized()) {
            try {
                ImageLog.warn("FrescoImageLoaderImpl", "initFresco() fresco preparing to initialize");
                FLog.setMinimumLoggingLevel(ImageLog.level);
                HashSet<RequestListener> requestListeners = new HashSet<>();
                requestListeners.add(null);
                networkFetcher = createNetworkFetcher(host);
                ImagePipelineConfig.Builder newBuilder = ImagePipelineConfig.newBuilder(context);
                // Disk storage is produced through FileCacheFactory, so the pipeline's disk caches
                // are FlaggedDiskCache instances carrying the touch-on-read flag from this config.
                newBuilder.setFileCacheFactory(new DiskCacheFactory(new FileCacheFactory(imageLoaderConfig)));
                int maxBitmapSize = imageLoaderConfig.maxBitmapSize;
                // A transcoder limited to maxBitmapSize is installed only for a positive value;
                // zero or less leaves the pipeline default.
                if (maxBitmapSize > 0) {
                    newBuilder.setImageTranscoderFactory(new SimpleImageTranscoderFactory(maxBitmapSize));
                }
                ImageDecoderConfig.Builder decoderConfigBuilder = null;
                HeifDecoderUtil.HeifFormatDecoder heifFormatDecoder = null;
                // With AVIF enabled, one HEIF decoder is registered for the AVIF format, and its
                // in-sample flag follows the config. That same object receives its buffer and
                // bitmap pools after the config is built.
                if (imageLoaderConfig.avifDecoderEnable) {
                    decoderConfigBuilder = ImageDecoderConfig.newBuilder();
                    heifFormatDecoder = new HeifDecoderUtil.HeifFormatDecoder();
                    heifFormatDecoder.inSampleEnabled = imageLoaderConfig.isOpenHeicInSampleSize;
                    decoderConfigBuilder.addDecodingCapability(DefaultImageFormats.AVIF, new AvifDecoder.AvifFormatChecker(), heifFormatDecoder);
                }
                // With animation disabled, animated WebP gets a decoding capability from
                // OneFrameWebpDecoder, reusing the builder if the AVIF step created one.
                if (!imageLoaderConfig.animatedEnable) {
                    if (decoderConfigBuilder == null) {
                        decoderConfigBuilder = ImageDecoderConfig.newBuilder();
                    }
                    decoderConfigBuilder.addDecodingCapability(OneFrameWebpDecoder.WEBP_ANIMATED_FORMAT, new OneFrameWebpDecoder.a_2(), new OneFrameWebpDecoder.WebpFormatDecoder());
                }

                // A decoder config is set only if at least one capability was added above.
                if (decoderConfigBuilder != null) {
                    newBuilder.setImageDecoderConfig(decoderConfigBuilder.build());
                }
                ImageLoaderErrorReporter requestFilter = imageLoaderConfig.requestFilter;
                float memoryCacheRatio = imageLoaderConfig.memoryCacheRatio;
                // Clamps memCacheRatioRatio into [1, 2]: 0.5 becomes 1, 3 becomes 2, and 1.5 stays
                // 1.5.
                float ratioFactor = imageLoaderConfig.memCacheRatioRatio < 1.0f ? 1.0f : imageLoaderConfig.memCacheRatioRatio > 2.0f ? 2.0f : imageLoaderConfig.memCacheRatioRatio;
                int memoryCacheSize = 0;
                int memorySize = 0;

                if (context != null) {
                    // The memory class is in megabytes, and multiplying by 1048576 gives bytes,
                    // e.g. 256 gives 268435456. With a null context, both sizes stay 0.
                    memoryCacheSize = Math.min(((ActivityManager) context.getSystemService("activity")).getMemoryClass() * 1048576, Integer.MAX_VALUE);
                    memorySize = memoryCacheSize;
                }
                String bitmapsConfigName;
                // Switch off: the bitmap cache supplier is replaced only when the factor exceeds
                // 1. Example: 268435456 bytes at factor 1.5 gives a reported cache size of
                // 100663296, with MemoryCacheSizeSupplier built from 384 and 0.375. The configured
                // bitmap config is used and named for the pingback.
                if (!imageLoaderConfig.memoryConfigSwitch) {
                    int maxCacheSize = Math.round(256.0f * ratioFactor);
                    if (ratioFactor > 1.0f) {
                        memoryCacheSize = Math.round(((float) memorySize) * 0.25f * ratioFactor);
                        newBuilder.setBitmapMemoryCacheParamsSupplier(new MemoryCacheSizeSupplier(context, maxCacheSize, ratioFactor * 0.25f));
                    }
                    newBuilder.setBitmapsConfig(imageLoaderConfig.bitmapConfig);
                    bitmapsConfigName = imageLoaderConfig.bitmapConfig == Bitmap.Config.ARGB_8888 ? "ARGB_8888" : "RGB_565";
                } else {
                    // Switch on: only a ratio in (0, 0.25] replaces the supplier. Example: 0.2 at
                    // factor 1 on 268435456 bytes reports 53687091, with
                    // AdaptiveMemoryCacheSupplier built from 128 and 0.2. This branch always sets
                    // progressive JPEG decoding and RGB_565, and it sends the raw ratio to the
                    // error reporter when one exists.
                    if (memoryCacheRatio > 0.0f && memoryCacheRatio <= 0.25f) {
                        memoryCacheSize = Math.round(((float) memorySize) * memoryCacheRatio * ratioFactor);
                        newBuilder.setBitmapMemoryCacheParamsSupplier(new AdaptiveMemoryCacheSupplier(context, Math.round(128.0f * ratioFactor), memoryCacheRatio * ratioFactor));
                    }
                    newBuilder.setProgressiveJpegConfig(new ProgressiveJpegConfigImpl());
                    newBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);
                    if (requestFilter != null) {
                        requestFilter.reportError("memory_cache_ratio", "QYBitmapMemorySupplier memoryCacheRatio = " + memoryCacheRatio, new Exception());
                    }
                    bitmapsConfigName = "RGB_565";
                }
                // Copies the effective settings, including the clamped factor rather than a byte
                // size, onto the holder that ImageJalreVik is later built from.
                ImageLoaderConfigHolder imageCacheStrategy = imageLoaderConfig.imageCacheStrategy;
                if (imageCacheStrategy != null) {
                    imageCacheStrategy.memCacheSize = ratioFactor;
                    imageCacheStrategy.diskCleanOptimize = imageLoaderConfig.isOpenDiskCacheUpdateTimeOpt;
                    imageCacheStrategy.httpLibType = imageLoaderConfig.requestNetType;
                    imageCacheStrategy.bitmapConfig = imageLoaderConfig.bitmapConfig;
                }
                // MemoryTrimHandler is registered on this registry before the registry is passed
                // to the pipeline builder below.
                MemoryTrimmableRegistry instance = NoOpMemoryTrimmableRegistry.getInstance();
                instance.registerMemoryTrimmable(new MemoryTrimHandler(requestFilter));
                DiskCacheConfig diskCacheConfig = imageLoaderConfig.diskCacheConfig;
                // The main and small-image disk cache configs override the pipeline defaults only
                // when present.
                if (diskCacheConfig != null) {
                    newBuilder.setMainDiskCacheConfig(diskCacheConfig);
                }
                DiskCacheConfig smallDiskCacheConfig = imageLoaderConfig.smallDiskCacheConfig;
                if (smallDiskCacheConfig != null) {
                    newBuilder.setSmallImageDiskCacheConfig(smallDiskCacheConfig);
                }
                // The prepare-to-draw experiment values are copied only when the feature is
                // enabled in the config.
                if (imageLoaderConfig.useBitmapPrepareToDraw) {
                    com.facebook.imagepipeline.core.ImagePipelineExperiments.Builder experiment = newBuilder.experiment();
                    boolean useBitmapPrepareToDraw = imageLoaderConfig.useBitmapPrepareToDraw;
                    int maxSizeBytes = imageLoaderConfig.bitmapPrepareToDrawMaxSizeBytes;
                    boolean forPrefetch = imageLoaderConfig.bitmapPrepareToDrawForPrefetch;
                    experiment.useBitmapPrepareToDraw = useBitmapPrepareToDraw;
                    experiment.bitmapPrepareToDrawMaxSizeBytes = maxSizeBytes;
                    experiment.bitmapPrepareToDrawForPrefetch = forPrefetch;
                }
                // Downsampling is enabled so the per-request ResizeOptions can reduce decoded
                // sizes, not just rescale them afterwards.
                newBuilder.setMemoryTrimmableRegistry(instance).setRequestListeners(requestListeners).setNetworkFetcher(networkFetcher).setDownsampleEnabled(true);
                ImagePipelineConfig pipelineConfig = newBuilder.build();
                // Runs only when the HEIF decoder exists (AVIF enabled) and the built config
                // exposes a bitmap pool. The decoder then shares the pipeline's bitmap pool and
                // gets a synchronized buffer pool sized to the flex byte array pool's thread
                // count, filled to capacity.
                if (!(heifFormatDecoder == null || pipelineConfig.getPoolFactory() == null || pipelineConfig.getPoolFactory().getBitmapPool() == null)) {
                    PoolFactory poolFactory = pipelineConfig.getPoolFactory();
                    int poolSize = poolFactory.getFlexByteArrayPoolMaxNumThreads();
                    BitmapPool memoryPool = poolFactory.getBitmapPool();
                    heifFormatDecoder.bufferPool = new Pools.SynchronizedPool<>(poolSize);
                    heifFormatDecoder.bitmapPool = memoryPool;
                    // Pre-fill the buffer pool with 16 KB buffers for the HEIF/AVIF decoder
                    for (int i = 0; i < poolSize; i++) {
                        heifFormatDecoder.bufferPool.release(ByteBuffer.allocate(16384));
                    }
                }
                // Initialisation comes after the decoder has its pools, so no decode can reach it
                // before they are set.
                Fresco.initialize(context, pipelineConfig);
                ImageLoaderConfigHolder pingbackStrategy = imageLoaderConfig.imageCacheStrategy;
                ImageJalreVik createFrescoPingback;
                // Pingback wiring happens only with a cache strategy holder. It then sends one
                // report with the heap size, the chosen cache size and the bitmap config name
                // computed above.
                if (pingbackStrategy != null) {
                    createFrescoPingback = new ImageJalreVik(imageLoaderConfig.globalContext, pingbackStrategy);
                } else {
                    createFrescoPingback = null;
                }

                if (createFrescoPingback != null) {
                    FrescoJalreVik.dispatcher = createFrescoPingback;
                    FrescoJalreVik.intervalSeconds = imageLoaderConfig.memoryStaticInterval;
                    FrescoJalreVik.setEnabled(imageLoaderConfig.postMemoryHit);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("memorySize", Integer.toString(memorySize));
                    hashMap.put("memoryCacheSize", Integer.toString(memoryCacheSize));
                    hashMap.put("bitmapsConfig", bitmapsConfigName);
                    FrescoJalreVik.sendLocalCachePingback(hashMap);
                }
                // These static PingbackTracker settings are applied whether or not the pingback
                // branch ran.
                PingbackTracker.autoResize = imageLoaderConfig.autoResize;
                PingbackTracker.defaultFadeDuration = imageLoaderConfig.defaultFadeDuration;
            } catch (Throwable throwable) {
                FLog.e("FrescoImageLoaderImpl", "initFresco() fresco init failed with exception : " + throwable.getMessage());
            }
        }
    }

    /**
     * Binds a Fresco controller to a drawee view. A QiyiDraweeView, unless static decoding is
     * forced, only gets setImageURI and keeps its existing controller. Any other view gets a newly
     * built controller that reuses the old one and reports to ImageLoadControllerListener plus the
     * caller's listener.
     */
    public final void loadIntoDraweeView(SimpleDraweeView simpleDraweeView, Uri uri, boolean fullQuality, FetchLevel fetchLevel, boolean forceStaticImage, ControllerListener controllerListener) {
        // The image pingback map (setPingbackInfoExpand) exists only in the vendor's Fresco build, not in the served one.
        // Walk the class hierarchy looking for QiyiDraweeView
        boolean isQiyiDraweeView = false;
        if (simpleDraweeView != null) {
            Class<?> cls = simpleDraweeView.getClass();
            if ("org.velreren.basecore.widget.QiyiDraweeView".equals(cls.getName())) {
                isQiyiDraweeView = true;
            } else {
                Class<?> superclass = simpleDraweeView.getClass();
                // Checks each ancestor's name in turn and stops when the superclass chain ends
                // after Object.
                while (true) {
                    if (superclass.getSuperclass() == null) {
                        break;
                    } else if ("org.velreren.basecore.widget.QiyiDraweeView".equals(superclass.getSuperclass().getName())) {
                        isQiyiDraweeView = true;
                        break;
                    } else {
                        superclass = superclass.getSuperclass();
                    }
                }
            }
        }
        if (isQiyiDraweeView && !forceStaticImage) {
            simpleDraweeView.setImageURI(uri);
            // The caller's listener is attached only when the view's controller is an
            // AbstractDraweeController; otherwise it is not attached.
            if (simpleDraweeView.getController() instanceof AbstractDraweeController && controllerListener != null) {
                ((AbstractDraweeController) simpleDraweeView.getController()).addControllerListener(controllerListener);
            }
            return;
        }
        String uriString = uri.toString();
        // ImageLoadControllerListener is always installed; the caller's listener, if any, receives
        // the same events through forwarding.
        ForwardingControllerListener forwardingControllerListener = new ImageLoadControllerListener(this, uriString);
        if (controllerListener != null) {
            forwardingControllerListener.addListener(controllerListener);
        }
        String requestUri = uri.toString();
        // Progressive rendering is on only when the URI string ends in ".jpg": "…/a.jpg"
        // qualifies, but "…/a.jpg?x=1" and "…/a.JPG" do not.
        ImageRequestBuilder progressiveRenderingEnabled = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(getResizeOptions(simpleDraweeView, fullQuality))
                .setProgressiveRenderingEnabled(requestUri.endsWith(".jpg"));

        ImageDecodeOptionsBuilder decodePreviewFrame = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true);
        // Here the loader's bitmap config applies to animated frames too, whereas submitRequest
        // sets it only for static decoding.
        ImageDecodeOptionsBuilder bitmapConfig = decodePreviewFrame.setBitmapConfig(this.config.bitmapConfig).setAnimatedBitmapConfig(this.config.bitmapConfig);
        ImageRequestBuilder decodeOptions = progressiveRenderingEnabled.setImageDecodeOptions(bitmapConfig.setForceStaticImage(forceStaticImage).build());
        if (fetchLevel == FetchLevel.NETWORK_ONLY) {
            decodeOptions = decodeOptions.disableDiskCache().disableMemoryCache();
        }
        // Passing the view's current controller as the old controller lets Fresco reuse it instead
        // of allocating a new one.
        DraweeController controller = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setImageRequest(decodeOptions.build())).setControllerListener(forwardingControllerListener)
                .setOldController(simpleDraweeView.getController())).build();
        // The controller's hierarchy is cleared, and setController then attaches the view's own
        // hierarchy.
        controller.setHierarchy(null);
        simpleDraweeView.setController(controller);
    }

    /**
     * 具体的下载库由具体实现类创建
     */
    public NetworkFetcher createNetworkFetcher(T host) {
        throw null;
    }

    /**
     * Subscriber for the decoded-image data source from submitRequest. It pulls a bitmap from the
     * result, copies it, optionally copies the cached file to cachePath, and runs every listener
     * call on the main thread.
     */
    public static class ImageDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        /**
         * Main-looper handler shared by all subscribers; success and error callbacks are always
         * posted through it.
         */
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Weak, so a pending load does not keep a destroyed view reachable.
         */
        public WeakReference<ImageView> viewRef;
        public String url;
        public ImageListener listener;

        public String cachePath;

        /**
         * The error code defaults to -1. With a throwable, the string from
         * PlayerHelper.classifyException is parsed as a number, e.g. "12.0" gives 12, and any
         * parse failure keeps -1. An ImageMoreInfoListener also receives the throwable itself.
         */
        public final void notifyError(Throwable throwable) {
            if (this.listener != null) {
                int errorCode = -1;
                if (throwable != null) {
                    String classifyException = PlayerHelper.classifyException(throwable.toString());
                    try {
                        errorCode = Double.valueOf(classifyException).intValue();
                    } catch (NumberFormatException ignored) {
                    } catch (ClassCastException ignored) {
                    } catch (NullPointerException ignored) {
                    }
                }
                this.listener.onErrorResponse(errorCode);
                if (this.listener instanceof ImageMoreInfoListener) {
                    ((ImageMoreInfoListener) this.listener).onErrorResponseWithThrowable(throwable);
                }
            }
        }

        /**
         * Reads and logs the failure cause on the main thread, then reports it through
         * notifyError.
         */
        @Override
        public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
            Runnable failureTask = new Runnable() {
                @Override
                public final void run() {
                    Throwable failureCause = dataSource.getFailureCause();
                    FLog.e("FrescoImageLoaderImpl", failureCause, "");
                    ImageDataSubscriber.this.notifyError(failureCause);
                }
            };
            mainHandler.post(failureTask);
        }

        /**
         * Acts only on finished results. A static image yields its bitmap directly, an animated
         * image yields its preview frame, and anything else yields null, which becomes an error.
         * Both references are closed only after onNewResultImpl(Bitmap) returns, by which point it
         * has made its copy.
         */
        @Override
        public final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            Bitmap bitmap;
            if (dataSource.isFinished()) {
                CloseableReference<CloseableImage> result = dataSource.getResult();
                CloseableReference<Bitmap> reference = null;
                if (result != null && (result.get() instanceof CloseableBitmap)) {
                    bitmap = ((CloseableBitmap) result.get()).getUnderlyingBitmap();
                } else if (result == null || !(result.get() instanceof CloseableAnimatedImage)) {
                    bitmap = null;
                } else {
                    reference = ((CloseableAnimatedImage) result.get()).getImageResult().getPreviewBitmap();
                    bitmap = reference != null ? reference.get() : null;
                }
                try {
                    onNewResultImpl(bitmap);
                } finally {
                    CloseableReference.closeSafely(result);
                    CloseableReference.closeSafely(reference);
                }
            }
        }

        /**
         * A null or recycled bitmap is reported through notifyError(null), so the listener gets
         * code -1.
         */
        public final void onNewResultImpl(Bitmap bitmap) {
            final String targetPath = this.cachePath;
            if (bitmap == null || bitmap.isRecycled()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ImageDataSubscriber.this.notifyError(null);
                    }
                });
                return;
            }
            try {
                Bitmap.Config bitmapConfig = bitmap.getConfig();
                // getConfig can return null for formats outside the public configs; in that case
                // alpha chooses ARGB_8888, otherwise RGB_565.
                if (bitmapConfig == null) {
                    bitmapConfig = bitmap.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                }
                // The copy outlives the pipeline reference, which is closed when this method
                // returns, while the main-thread task below still uses the copy.
                final Bitmap copy = bitmap.copy(bitmapConfig, bitmap.isMutable());
                // Looks up the encoded file in the main disk cache, keyed by the URL. It copies
                // that file to cachePath only when both exist. A NETWORK_ONLY request skips the
                // disk cache, so the lookup can find nothing.
                FileBinaryResource fileBinaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getDiskCachesStoreSupplier().get().getMainFileCache().getResource(new SimpleCacheKey(this.url.toString()));
                if (!(fileBinaryResource == null || targetPath == null)) {
                    ImageLoader.copyFile(fileBinaryResource.getFile().getPath(), targetPath);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // This cast requires the subscriber to be a DataSourceLoadListener, as
                        // submitRequest creates it; the listener, URL and view are read through
                        // that subclass.
                        DataSourceLoadListener loadListener = (DataSourceLoadListener) ImageDataSubscriber.this;
                        ImageListener imageListener = loadListener.listener;
                        final String loadUrl = loadListener.url;
                        WeakReference<ImageView> viewReference = loadListener.viewRef;
                        Bitmap loadedBitmap = copy;

                        if (loadedBitmap == null || loadedBitmap.isRecycled()) {
                            if (imageListener != null) {
                                // Code -3 marks a copy that is missing or already recycled when
                                // the posted task runs.
                                imageListener.onErrorResponse(-3);
                            }
                        } else {

                            if (!(viewReference == null || viewReference.get() == null)) {
                                ImageView imageView = viewReference.get();
                                if (imageView != null) {
                                    // Sets the bitmap only if the view's tag still equals this
                                    // URL. A recycled view that submitRequest has re-tagged for
                                    // another URL is therefore not overwritten by this stale
                                    // result.
                                    if ((imageView.getTag() instanceof String) && loadUrl.equals(imageView.getTag())) {
                                        imageView.setImageBitmap(loadedBitmap);
                                    }
                                    if (imageView != null && (imageView.getContext() instanceof Activity)) {
                                        FrescoJalreVik.onImageSet(loadListener.url, (Activity) imageView.getContext(), imageView.getMeasuredHeight(), imageView.getMeasuredWidth(), null, null, null);
                                    }
                                }
                            }
                            // The listener gets the bitmap even when the view was gone or
                            // re-tagged.
                            if (imageListener != null) {
                                imageListener.onSuccessResponse(loadedBitmap, loadUrl);
                            }
                        }
                        // The finish is always recorded, with 512 and a flag that is true whenever
                        // a copy exists, including the case where the listener received -3.
                        loadListener.loader.tracker.recordFinish(512, loadUrl, loadedBitmap != null);


                    }
                });
            } catch (Throwable throwable) {
                // Any exception during the copy or the cache-file copy becomes an error with no
                // throwable, i.e. code -1.
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ImageDataSubscriber.this.notifyError(null);
                    }
                });
            }
        }
    }

    /**
     * Disk storage whose reads can also count as use, depending on touchOnRead.
     */
    public static final class FlaggedDiskCache extends DynamicDefaultDiskStorage {
        /**
         * Set by FileCacheFactory right after construction and read on every getResource call.
         */
        public boolean touchOnRead;

        public FlaggedDiskCache(int version, Supplier<File> supplier, String baseDirectoryName, CacheErrorLogger cacheErrorLogger) {
            super(version, supplier, baseDirectoryName, cacheErrorLogger);
        }

        @Override
        public final BinaryResource getResource(String resourceId, Object obj) throws IOException {
            BinaryResource resource = super.getResource(resourceId, obj);
            // When the flag is set, each read that finds a resource also touches it (updates its
            // time), so it counts as recently used. The resource already read is still returned.
            if (resource != null && this.touchOnRead) {
                super.touch(resourceId, obj);
            }
            return resource;
        }
    }
}
