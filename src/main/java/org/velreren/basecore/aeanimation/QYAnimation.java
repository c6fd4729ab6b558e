/*
 * Process-wide entry point for loading animation files by URL through a file-based network cache.
 * Its static fields hold the cache, the cache provider, the fetcher and a two-thread executor, and
 * PreloadTask in the same package reads the fetcher and cache directly. initNetworkFetcher must
 * run before sNetworkFetcher is used; it builds the fetcher only once, from the cache current at
 * that time, while the clear methods build a new cache object on each call. Loads run either
 * synchronously on the caller's thread or as PreloadTask jobs on the executor.
 */
package org.velreren.basecore.aeanimation;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.animation.cache.AnimationFetcher;
import app.animation.cache.AnimationNetworkCache;
import app.animation.cache.CacheProvider;
import app.animation.cache.AnimationCacheScope;
import log2.Logger2;

public class QYAnimation {
    private static final String TAG = "QYAEAnimation";
    private static Executor mUrlExecutor = null;
    static AnimationNetworkCache sAENetworkCache;
    private static CacheProvider sCacheProvider;
    static AnimationFetcher sNetworkFetcher;
    private static QYAnimation instance = new QYAnimation();

    static {
        // Runs at class load, so the executor exists before any preload is queued.
        initExecutor();
    }

    public static QYAnimation getInstance() {
        return instance;
    }

    /**
     * Builds a fresh cache object on every call, reusing the current provider or a default one
     * holding the app context.
     */
    private static synchronized void initAENetworkCache(Context context) {
        if (sCacheProvider == null) {
            sCacheProvider = new CacheDirProvider(context);
        }
        sAENetworkCache = new AnimationNetworkCache(sCacheProvider);
    }

    /** The provider whose context AnimationNetworkCache finds its cache folder in. */
    public static final class CacheDirProvider implements CacheProvider {
        public final Context context;

        CacheDirProvider(Context context) {
            this.context = context.getApplicationContext();
        }
    }

    private static void initExecutor() {
        if (mUrlExecutor == null) {
            // At most two preloads download at once; further tasks wait in the pool's queue.
            mUrlExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory("QYAEAnimationNetExecutor"));
        }
    }

    static synchronized void initNetworkFetcher(Context context) {
        // Class-level lock shared with initAENetworkCache, so concurrent first calls create a
        // single fetcher.
        if (sNetworkFetcher == null) {
            initAENetworkCache(context);
            sNetworkFetcher = new AnimationFetcher(sAENetworkCache, new AnimationCacheScope());
        }
    }

    private void setCacheProvider(CacheProvider cacheProvider) {
        sCacheProvider = cacheProvider;
    }

    public synchronized void clearAllCache(Context context) {
        initAENetworkCache(context);
        if (sAENetworkCache != null) {
            File cacheDir = sAENetworkCache.getCacheDir();
            if (cacheDir.exists()) {
                File[] listFiles = cacheDir.listFiles();
                // listFiles gives null for a non-directory or an I/O error; entries are removed
                // first because File.delete only removes an empty directory.
                if (listFiles != null && listFiles.length > 0) {
                    File[] cacheFiles = cacheDir.listFiles();
                    for (File file : cacheFiles) {
                        file.delete();
                    }
                }
                cacheDir.delete();
            }
        }
    }

    public synchronized void clearCache(Context context, String str) {
        initAENetworkCache(context);
        if (sAENetworkCache != null) {
            try {
                // Deletes only the file cached for this one URL; a lookup failure is logged, not
                // thrown.
                File findCachedFile = sAENetworkCache.findCachedFile(str);
                if (findCachedFile != null && findCachedFile.exists()) {
                    findCachedFile.delete();
                }
            } catch (FileNotFoundException e) {
                Logger2.errorFormat("AENetworkCache", e, str);
            }
        }
    }

    public Executor getUrlExecutor() {
        return mUrlExecutor;
    }

    public InputStream loadAnimationFromUrlSync(Context context, String str) {
        // Returns null for a null context, a null or empty URL, or a fetch error; a non-null
        // stream is owned by the caller, who must close it.
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return null;
        } else if (TextUtils.isEmpty(str)) {
            Logger2.error(TAG, "url is null");
            return null;
        } else {
            context.getApplicationContext();
            initNetworkFetcher(context.getApplicationContext());
            try {
                InputStream openStream = sNetworkFetcher.openStream(str, str);
                return openStream != null ? openStream : null;
            } catch (IOException e) {
                Logger2.errorThrowable(TAG, "loadAnimationFromUrlSync error url is " + str, e);
                return null;
            }
        }
    }

    public void preloadToCache(Context context, String str, QYLoadListener qYLoadListener) {
        // Returns at once; the listener is called later from a pool thread.
        if (mUrlExecutor != null) {
            mUrlExecutor.execute(new PreloadTask(context, str, qYLoadListener));
        }
    }
}
