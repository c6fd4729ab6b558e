/*
 * Static entry point that callers use instead of a loader instance. init stores the config and
 * builds a LoaderRouter holding a legacy loader, plus a Fresco-based loader when
 * config.enableLoader is set; each loading method then calls ensureReady, builds a default router
 * from the caller's context if none exists yet, picks the Fresco loader when the router reports it
 * ready and the legacy loader otherwise, and forwards the request. Cache clearing, trimming and
 * eviction act directly on Fresco's image pipeline, while pauseFlag and pauseWorkEnabled gate
 * pausing across both loaders. config, loaderManager, tracker and globalListener are static and
 * shared by all callers.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.image.loader.DefaultFetcherFactory;
import app.image.loader.FrescoImageLoader;
import app.image.loader.OkHttpFetcherFactory;
import app.init.ImageLoaderErrorReporter;
import imageloader.network.ImageRequestClient;
import net.gardanex.ErrorCodes;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.logging.FLog;
import com.facebook.common.logging.LoggingDelegate;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader.FetchLevel;
import org.velreren.basecore.imageloader.AbstractImageLoader.ImageListener;
import org.velreren.basecore.imageloader.impl.legacy.LegacyImageLoaderImpl;

public class ImageLoader {
    /**
     * 图片加载统计
     */
    public static final ImageLoaderTracker tracker = new ImageLoaderTracker();

    /**
     * legacy和fresco加载器管理库，用于路由功能
     */
    public static LoaderRouter loaderManager;

    /**
     * Holds the pause value most recently accepted by setPauseWork.
     */
    public static boolean pauseFlag = false;

    /**
     * 是否启用悬停Flag，默认启动
     */
    public static boolean pauseWorkEnabled = true;

    /**
     * Set from config.requestFilter during init; receives a report each time caches are cleared or
     * trimmed.
     */
    public static ImageLoaderErrorReporter globalListener;

    public static ImageLoaderConfig config;

    /**
     * The cache and loading methods here call this first; it only forwards onEvent to the listener
     * held by ImageLoaderListeners.
     */
    public static void ensureReady() {
        ImageLoaderListeners.getListener().onEvent();
    }

    /**
     * 全清垃圾，包括内存缓存和磁盘缓存
     */
    public static void clearAllCaches() {
        ensureReady();
        // Nothing happens before Fresco is initialized. The report carries a new Exception so its
        // stack trace shows who cleared the caches.
        if (Fresco.hasBeenInitialized()) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
            if (globalListener != null) {
                globalListener.reportError("trim_memory", "ImageLoader#clearAllCaches()", new Exception());
            }
        }
    }


    /**
     * 清理内存缓存
     */
    public static void clearMemoryCaches() {
        ensureReady();
        // Same guard and report as clearAllCaches, but the disk cache is kept.
        if (Fresco.hasBeenInitialized()) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            if (globalListener != null) {
                globalListener.reportError("trim_memory", "ImageLoader#clearMemoryCaches()", new Exception());
            }
        }
    }

    /**
     * Copies in 1 KB chunks and returns true only once the whole file is written; the target is
     * created or overwritten. Returns false when the source is missing, not a regular file or
     * unreadable, or when any step throws, after printing the stack trace.
     */
    public static boolean copyFile(String oldLocalpath, String retPath) {
        try {
            File file = new File(oldLocalpath);

            if (file.exists() && file.isFile() && file.canRead()) {
                FileInputStream inStream = new FileInputStream(oldLocalpath);//读入原文件
                FileOutputStream fs = new FileOutputStream(retPath);
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.flush();
                fs.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Evicts only the disk cache entry for the Uri parsed from imgUrl; memory entries remain.
     */
    public static void evictFromDiskCache(String imgUrl) {
        ensureReady();

        Uri imageUri = Uri.parse(imgUrl);
        Fresco.getImagePipeline().evictFromDiskCache(imageUri);
    }

    /**
     * Counterpart of evictFromDiskCache for the memory caches; the disk copy stays.
     */
    public static void evictFromMemoryCache(String imgUrl) {
        ensureReady();

        Uri imageUri = Uri.parse(imgUrl);
        Fresco.getImagePipeline().evictFromMemoryCache(imageUri);
    }

    /**
     * Any exception, such as the one a null path causes in the File constructor, counts as the
     * file not existing.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Call before loading so the router has its loaders; the legacy loader is always registered,
     * the Fresco loader only when config.enableLoader is set.
     */
    public static void init(ImageLoaderConfig config) {
        ImageLoader.config = config;
        loaderManager = new LoaderRouter(config);
        OkHttpClient httpClient = HttpClientFactory.buildClient(config);
        AbstractImageLoader legacyLoader = new LegacyImageLoaderImpl(httpClient);
        legacyLoader.tracker = tracker;
        loaderManager.setLoader(AbstractImageLoader.ImageLoaderType.LEGACY_LOADER, legacyLoader);
        ImageLog.debugEnabled = ImageLoader.config.debug;

        if (config.enableLoader) {
            FrescoImageLoader loader;
            // requestNetEnable chooses a fetcher built on the module's own request client;
            // otherwise a second OkHttp client is built for the OkHttp-based fetcher.
            if (config.requestNetEnable) {
                loader = new DefaultFetcherFactory(RequestClientFactory.create(config));
            } else {
                loader = new OkHttpFetcherFactory(HttpClientFactory.buildClient(config));
            }

            // When isNeedMD5Key is set, the tracker keys its timing map by the MD5 of each URL
            // instead of the URL itself.
            tracker.enabled = config.isNeedMD5Key;
            loader.tracker = tracker;
            // config is assigned before initFresco2 runs, and both happen under the loader's lock
            // together with the displayMetrics update.
            synchronized (loader) {
                loader.config = config;
                loader.initFresco2(config.globalContext, loader.host, config);
                // 初始化displayMetrics，方便屏幕适配
                if (config.globalContext != null && config.globalContext.getResources() != null) {
                    AbstractImageLoader.displayMetrics = config.globalContext.getResources().getDisplayMetrics();
                }
            }
            // A null requestFilter leaves any earlier globalListener in place.
            if (config.requestFilter != null) {
                globalListener = config.requestFilter;
            }
            // Registered only after Fresco setup has run, so the router never holds an
            // uninitialized Fresco loader.
            loaderManager.setLoader(AbstractImageLoader.ImageLoaderType.FRESCO_LOADER, loader);
        }
    }

    /**
     * Returns the static fetcher only when it is an OkHttpNetworkFetcher, otherwise null.
     */
    @Deprecated
    public static OkHttpNetworkFetcher getNetworkFetcher() {
        if (FrescoImageLoader.networkFetcher instanceof OkHttpNetworkFetcher) {
            return (OkHttpNetworkFetcher) FrescoImageLoader.networkFetcher;
        }
        return null;
    }

    /**
     * Returns 0 until init has stored a config.
     */
    public static int getMaxBitmapSize() {
        if (config != null) {
            return config.maxBitmapSize;
        }
        return 0;
    }

    /**
     * Reports the bytes held by Fresco's bitmap memory cache, or 0 when Fresco is not initialized
     * or the cache is null.
     */
    public static int getMemoryCacheSize() {
        ensureReady();
        if (Fresco.hasBeenInitialized()) {
            CountingMemoryCache<CacheKey, CloseableImage> mBitmapMemoryCache = ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache();
            return mBitmapMemoryCache != null ? mBitmapMemoryCache.getSizeInBytes() : 0;
        } else {
            return 0;
        }
    }


    /**
     * The short view overloads fill defaults and all end in the four-argument view version:
     * placeholder -1, which sets no image since only positive ids are applied, fetchFlag false and
     * no error codes.
     */
    public static void loadImage(ImageView imageView) {
        loadImage(imageView, false);
    }

    public static void loadImage(ImageView imageView, boolean fetchFlag) {
        loadImage(imageView, -1, fetchFlag);
    }

    public static void loadImage(ImageView imageView, int placeholderRes) {
        loadImage(imageView, placeholderRes, false);
    }


    public static void loadImage(ImageView imageView, ErrorCodes errorCodes) {
        loadImage(imageView, false, errorCodes);
    }

    public static void loadImage(ImageView imageView, boolean fetchFlag, ErrorCodes errorCodes) {
        loadImage(imageView, -1, fetchFlag, errorCodes);
    }

    public static void loadImage(ImageView imageView, int placeholderRes, ErrorCodes errorCodes) {
        loadImage(imageView, placeholderRes, false, errorCodes);
    }

    public static void loadImage(ImageView imageView, int placeholderRes, boolean fetchFlag) {
        loadImage(imageView, placeholderRes, fetchFlag, null);
    }

    /**
     * Builds an ImageRequest2 from the view and submits it, so the URL must already be stored in
     * the view's tag.
     */
    public static void loadImage(ImageView imageView, int placeholderRes, boolean fetchFlag, ErrorCodes errorCodes) {
        ensureReady();

        if (imageView == null) return;

        // Only positive resource ids are shown immediately; the id is still stored in the request,
        // -1 included.
        if (placeholderRes > 0) {
            imageView.setImageResource(placeholderRes);
        }

        String url = "";
        if (imageView.getTag() instanceof String) {
            url = (String) imageView.getTag();
        }

        // An empty URL is only logged; the request is still submitted with the builder's url left
        // unset.
        if (TextUtils.isEmpty(url)) {
            FLog.e("ImageLoader", "image url is empty");
        }

        ImageRequest2.Builder builder = new ImageRequest2.Builder();
        builder.context = imageView.getContext();
        if (!TextUtils.isEmpty(url)) {
            builder.url = url;
        }
        // requestedSize -1 and an enabled memory cache are the defaults on this path, while
        // fetchFlag becomes fullQuality.
        builder.requestedSize = -1;
        builder.disableMemoryCache = false;
        builder.placeholderResId = placeholderRes;
        builder.fullQuality = fetchFlag;
        builder.imageView = imageView;

        submitRequest(new ImageRequest2(builder));
    }

    public static void loadImage(ImageView imageView, final ImageListener imgListener) {
        ensureReady();
        loadImage(imageView, imgListener, false);
    }

    /**
     * Uses the view's tag as URL and the view's context; a null view returns without calling the
     * listener.
     */
    public static void loadImage(ImageView imageView, final ImageListener imgListener, final boolean loadFromCache) {
        ensureReady();
        if (imageView != null) {

            String url = "";
            if (imageView.getTag() instanceof String) {
                url = (String) imageView.getTag();
            }

            loadImage(imageView.getContext(), url, imageView, imgListener, loadFromCache);
        }
    }

    public static void loadImage(Context context, String imgUrl, final ImageListener imgListener) {
        ensureReady();
        loadImage(context, imgUrl, imgListener, false);
    }

    /**
     * No view here, so the listener is the only way a result arrives; the memory cache stays
     * enabled.
     */
    public static void loadImage(Context context, String imgUrl, final ImageListener imgListener, final boolean loadFromCache) {
        ensureReady();
        loadImage(context, imgUrl, null, imgListener, loadFromCache, false);
    }

    public static void loadImage(Context context, String imgUrl, ImageView imageView, final ImageListener imgListener, final boolean loadFromCache) {
        loadImage(context, imgUrl, imageView, imgListener, loadFromCache, false);
    }

    public static void loadImage(Context context, String imgUrl, ImageView imageView, final ImageListener imgListener,
                                 final boolean loadFromCache, final boolean disableMemoryCache) {
        loadImage(context, imgUrl, imageView, imgListener, loadFromCache, disableMemoryCache, null);
    }

    /**
     * Core of the context-based overloads: it only chooses a loader and lets
     * AbstractImageLoader.loadImage validate, so an empty URL is logged here and then reported to
     * the listener as -1 there.
     */
    public static void loadImage(Context context, String imgUrl, ImageView imageView, final ImageListener imgListener,
                                 final boolean loadFromCache, final boolean disableMemoryCache, ErrorCodes errorCodes) {
        ensureReady();
        if (TextUtils.isEmpty(imgUrl)) {
            FLog.e("ImageLoader", "image url is empty");
        }

        AbstractImageLoader.FetchLevel level = FetchLevel.FULL_FETCH;
        TextUtils.isEmpty(imgUrl);

        // If init has not run, a router is built from a default config for this context with
        // enableLoader set, and it stays in place until init replaces it.
        if (loaderManager == null) {
            //内部逻辑，防止static初始化未完成
            ImageLoaderConfig.ImageLoaderConfigBuilder builder = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
            builder.enableLoader = true;
            ImageLoaderConfig config = new ImageLoaderConfig(builder);
            loaderManager = new LoaderRouter(config);
        }

        // fresco加载器就绪时优先使用，否则使用legacy加载器
        AbstractImageLoader loader;
        // Whatever the view type, the result is the same: the Fresco loader when the router
        // reports it ready, else the legacy loader.
        if (imageView != null) {
            if (imageView instanceof SimpleDraweeView) {
                loader = loaderManager.isLoaderReady() ? loaderManager.frescoLoader : loaderManager.legacyLoader;
            } else if (loaderManager.isLoaderReady()) {
                loader = loaderManager.frescoLoader;
            } else {
                loader = loaderManager.legacyLoader;
            }
        } else if (loaderManager.isLoaderReady()) {
            loader = loaderManager.frescoLoader;
        } else {
            loader = loaderManager.legacyLoader;
        }
        // A null loader drops the request and the listener is never called.
        if (loader != null)
            loader.loadImage(context, imageView, imgUrl, imgListener, loadFromCache,null, disableMemoryCache);
    }

    /**
     * Defaults to NETWORK_ONLY, so the bitmap goes through fetchBitmap.
     */
    public static void getBitmapRawData(Context context, String imgUrl, final boolean loadFromCache,
                                        final ImageListener imgListener) {
        ensureReady();
        getBitmapRawData(context, imgUrl, loadFromCache, imgListener, FetchLevel.NETWORK_ONLY);
    }

    public static void getBitmapRawData(Context context, String imgUrl, final boolean loadFromCache,
                                        final ImageListener imgListener, FetchLevel fetchLevel) {
        ensureReady();

        FetchLevel level = FetchLevel.FULL_FETCH;
        TextUtils.isEmpty(imgUrl);

        if (loaderManager == null) {
            //内部逻辑，防止static初始化未完成
            ImageLoaderConfig.ImageLoaderConfigBuilder builder = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
            builder.enableLoader = true;
            ImageLoaderConfig config = new ImageLoaderConfig(builder);
            loaderManager = new LoaderRouter(config);
        }

        AbstractImageLoader loader = loaderManager.isLoaderReady() ? loaderManager.frescoLoader : loaderManager.legacyLoader;
        if (loader != null) {
            // Network levels call fetchBitmap directly and so bypass AbstractImageLoader's checks,
            // which is why context, URL and listener are checked here; a failure only logs and
            // never calls the listener. Other levels load with no view and the memory cache
            // enabled.
            if ((fetchLevel == FetchLevel.NETWORK_ONLY) || (fetchLevel == FetchLevel.NETWORK_AND_CACHE)) {
                if (context == null || TextUtils.isEmpty(imgUrl) || imgListener == null) {
                    FLog.e("AbstractImageLoader", "param context==null or url==null or imgListener==null");
                    return;
                }

                loader.fetchBitmap(context.getApplicationContext(), imgUrl, loadFromCache, imgListener, fetchLevel);
            } else {
                loader.loadImage(context, null, imgUrl, imgListener, loadFromCache, null, false);
            }
        }
    }

    /**
     * Looks for a copy named from the URL's MD5 inside localCacheDir, loading that file when it
     * exists and otherwise loading the URL with the local path passed on to the loader.
     */
    public static void loadImageWithLocalCacheDir(Context context, String imgUrl, String localCacheDir, ImageView imageView,
                                                  final ImageListener imgListener, final boolean disableMemoryCache) {
        // A null URL or directory returns without any callback.
        if (imgUrl == null || localCacheDir == null) {
            return;
        }

        // The directory is joined without a separator, so it must end with one; for example
        // "/cache/" gives "/cache/" plus 32 hex characters plus ".cnt".
        String localPath = localCacheDir + ImageLoaderTracker.md5(imgUrl) + ".cnt";
        if (fileIsExists(localPath)) {
            // The local file path itself is used as the image URL.
            loadImage(context, localPath, imageView, imgListener, disableMemoryCache);
        } else {
            ensureReady();

            AbstractImageLoader.FetchLevel level = FetchLevel.FULL_FETCH;
            TextUtils.isEmpty(imgUrl);

            if (loaderManager == null) {
                //内部逻辑，防止static初始化未完成
                ImageLoaderConfig.ImageLoaderConfigBuilder builder = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
                builder.enableLoader = true;
                ImageLoaderConfig config = new ImageLoaderConfig(builder);
                loaderManager = new LoaderRouter(config);
            }

            // fresco加载器就绪时优先使用，否则使用legacy加载器
            AbstractImageLoader loader;
            if (imageView != null) {
                if (imageView instanceof SimpleDraweeView) {
                    loader = loaderManager.isLoaderReady() ? loaderManager.frescoLoader : loaderManager.legacyLoader;
                } else if (loaderManager.isLoaderReady()) {
                    loader = loaderManager.frescoLoader;
                } else {
                    loader = loaderManager.legacyLoader;
                }
            } else if (loaderManager.isLoaderReady()) {
                loader = loaderManager.frescoLoader;
            } else {
                loader = loaderManager.legacyLoader;
            }
            if (loader != null) {
                // The listener is wrapped so a null imgListener is allowed; because the wrapper is
                // never null, the loader's view-and-listener check never aborts this request.
                loader.loadImage(context, imageView, imgUrl, new AbstractImageLoader.ImageListener() {

                    @Override
                    public void onSuccessResponse(Bitmap bitmap, String url) {
                        if (imgListener != null) {
                            imgListener.onSuccessResponse(bitmap, url);
                        }
                    }

                    @Override
                    public void onErrorResponse(int statusCode) {
                        if (imgListener != null) {
                            imgListener.onErrorResponse(statusCode);
                        }
                    }
                }, disableMemoryCache, localPath, false);
            }
        }
    }

    /**
     * Does nothing until Fresco is initialized; after trimming it reports the level to
     * globalListener with a new Exception for the stack trace.
     */
    public static void trimMemoryCache(int level) {
        ensureReady();

        if (Fresco.hasBeenInitialized()) {
            CountingMemoryCache<CacheKey, CloseableImage> mBitmapMemoryCache = ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache();
            // Levels below 1 trim with OnCloseToDalvikHeapLimit; all others with
            // OnSystemLowMemoryWhileAppInBackgroundLowSeverity.
            if (level < 1) {
                mBitmapMemoryCache.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
            } else {
                mBitmapMemoryCache.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity);
            }

            if (globalListener != null) {
                globalListener.reportError("trim_memory", "ImageLoader#trimMemoryCache() level = " + level, new Exception());
            }
        }
    }


    public static void setFBLogDelegate(LoggingDelegate delegate) {

    }

    /**
     * Sets the level that ImageLog filters its output by.
     */
    public static void setLogLevel(int level) {
        ImageLog.level = level;
    }

    /**
     * 提交一个新的请求
     */
    public static void submitRequest(ImageRequest2 request) {
        ensureReady();

        // As in loadImage, a missing router is built from a default config, here using the
        // request's context.
        if (loaderManager == null) {
            //内部逻辑，防止static初始化未完成
            ImageLoaderConfig.ImageLoaderConfigBuilder builder = new ImageLoaderConfig.ImageLoaderConfigBuilder(request.context);
            builder.enableLoader = true;
            ImageLoaderConfig config = new ImageLoaderConfig(builder);
            loaderManager = new LoaderRouter(config);
        }

        // fresco加载器就绪时优先使用，否则使用legacy加载器
        ImageView imageView = request.imageView;
        // Same choice as loadImage: the Fresco loader when ready, else the legacy loader, for any
        // view type; a null loader at the end drops the request.
        AbstractImageLoader loader;
        if (imageView != null) {
            if (imageView instanceof SimpleDraweeView) {
                if (loaderManager.isLoaderReady()) {
                    loader = loaderManager.frescoLoader;
                } else {
                    loader = loaderManager.legacyLoader;
                }
            } else if (loaderManager.isLoaderReady()) {
                loader = loaderManager.frescoLoader;
            } else {
                loader = loaderManager.legacyLoader;
            }
        } else if (loaderManager.isLoaderReady()) {
            loader = loaderManager.frescoLoader;
        } else {
            loader = loaderManager.legacyLoader;
        }
        if (loader != null) {
            loader.submitRequest(request);
        }
    }

    /**
     * 设置是否悬停
     */
    public static void setPauseWork(final boolean pause) {
        ensureReady();

        // Unlike the loading methods this never builds a router, so calls before one exists are
        // ignored.
        if (loaderManager == null) return;
        // When pausing is disabled only resume calls go through: with pauseWorkEnabled false,
        // setPauseWork(true) changes nothing while setPauseWork(false) still resumes both loaders.
        if (pauseWorkEnabled || !pause) {
            FLog.e("ImageLoader", "setPauseWork pauseFlag = " + (pause ? "true" : "false"));
            pauseFlag = pause;

            AbstractImageLoader leagcyLoader = loaderManager.legacyLoader;
            if (leagcyLoader != null) leagcyLoader.setPauseWork(pause);
            // The Fresco loader is told only when the router reports it ready; the legacy loader
            // whenever it exists.
            AbstractImageLoader frescoLoader = loaderManager.isLoaderReady() ? loaderManager.frescoLoader : null;
            if (frescoLoader != null) frescoLoader.setPauseWork(pause);
        }
    }

    /**
     * 设置pause功能是否开启，只影响开关功能，但是调用者还需要进行方法调用才能触发该功能
     */
    public static void setPauseWorkEnable(boolean enable) {
        // A pause already in effect stays after disabling; only setPauseWork(false) lifts it.
        pauseWorkEnabled = enable;
    }

    public static boolean isPauseWorkEnable() {
        return pauseWorkEnabled;
    }

    /**
     * 得到悬停的标志位
     */
    public static boolean getPauseFlag() {
        return pauseFlag;
    }

    /**
     * Ignored until init has stored a config; getWhiteListData returns null in that case.
     */
    public static void setWhiteListData(String whiteList) {
        if (config != null) {
            config.whiteListData = whiteList;
        }
    }

    public static String getWhiteListData() {
        return config != null ? config.whiteListData : null;
    }

    public static boolean isCaplistOpen() {
        return false;
    }

    /**
     * Sets up Fresco only, from a default config built from context; unlike init it assigns
     * neither config, the router, the tracker nor globalListener. enableLoader is forced true, so
     * requestNetEnable alone picks between the request-client fetcher, created under a lock on
     * DefaultFetcherFactory, and the OkHttp fetcher.
     */
    @Deprecated
    /**
     * 使用init(ImageLoaderConfig config)代替
     * Fresco初始化
     *
     * @param context 全局初始化时需要的应用Context
     */
    public static void initFresco(@NonNull Context context) {
        ensureReady();

        ImageLoaderConfig.ImageLoaderConfigBuilder builder = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
        builder.enableLoader = true;
        ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig(builder);
        if (imageLoaderConfig.enableLoader) {
            if (imageLoaderConfig.requestNetEnable) {
                ImageRequestClient requestClient = RequestClientFactory.create(imageLoaderConfig);
                synchronized (DefaultFetcherFactory.class) {
                    new DefaultFetcherFactory(requestClient).initFresco2(context, requestClient, imageLoaderConfig);
                }

                if (ImageLog.debugEnabled) {
                    ImageLog.info("ImageLoader", "baseline net lib");
                }
            } else {
                OkHttpFetcherFactory.init(context, HttpClientFactory.buildClient(imageLoaderConfig), imageLoaderConfig);
                if (ImageLog.debugEnabled) {
                    ImageLog.info("ImageLoader", "image okhttp");
                }
            }
        }
    }

}
