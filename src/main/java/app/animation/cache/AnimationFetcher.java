/*
 * Returns an input stream for an animation URL, trying AnimationNetworkCache first and falling
 * back to an HTTP GET. openStream consults the cache only when both a cache key and a cache are
 * present; on a miss it calls fetchFromNetwork, which connects, checks the status class and hands
 * the body to handleResponse. handleResponse picks JSON or ZIP from the content type or a .lottie
 * path. When caching is possible, it writes the body to a temporary cache file, opens a stream on
 * that file, then renames the file to its final name. ConnectionCloser disconnects the connection
 * in fetchFromNetwork's finally block.
 */
package app.animation.cache;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

import log2.Logger2;

import org.velreren.basecore.aeanimation.net.FileExtension;

/*
* 作用：获取动画流，先从本地缓存中获取，若没有命中缓存，就将动画文件下载下来再做其他处理
* */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AnimationFetcher {

    /**
     * When null, every openStream call goes to the network and handleResponse returns the body
     * without writing it anywhere.
     */
    @Nullable
    public final AnimationNetworkCache cache;

    /**
     * Only the cache is kept; the scope argument is not stored.
     */
    public AnimationFetcher(@Nullable AnimationNetworkCache networkCache, AnimationCacheScope parent) {
        this.cache = networkCache;
    }

    /**
     * Without a cache key the cache is skipped even if one is present. The cached pair's first
     * element (the file type) is dropped; only the stream in its second element is used.
     */
    @NonNull
    @WorkerThread
    public final InputStream openStream(@NonNull String url, @Nullable String cacheKey) throws IOException {

        InputStream cachedStream = null;
        if (cacheKey != null && this.cache != null) {
            // The cache is looked up by the URL; cacheKey only acts as the switch that enables
            // caching.
            Pair pair = this.cache.getCachedStream(url);
            if (pair != null) {
                cachedStream = (InputStream) pair.second;
            }
        }
        if (cachedStream != null) {
            return cachedStream;
        }
        Logger2.debug("AEDefaultFetchResult", "Animation for " + url + " not found in cache. Fetching from network.");
        return fetchFromNetwork(url, cacheKey);
    }

    /**
     * URL parsing, connect and handleResponse failures propagate as IOException. A non-2xx or
     * unreadable status returns null instead.
     */
    @NonNull
    @WorkerThread
    public final InputStream fetchFromNetwork(@NonNull String url, @Nullable String cacheKey) throws IOException {
        Closeable connectionCloser = null;

        try {
            Logger2.debug("AEDefaultFetchResult", "Fetching " + url);
            HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // Wrapped only after connect succeeds, so a failed connect leaves connectionCloser
            // null and the finally block closes nothing.
            connectionCloser = new ConnectionCloser(connection);
            try {
                // Integer division keeps the status class: 204 / 100 = 2 continues, while 304 /
                // 100 = 3 and 404 / 100 = 4 return null.
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
            } catch (IOException ex) {
                // an unreadable response code counts as a failed response
                return null;
            }

            // handleResponse runs while the connection is still open; the disconnect happens only
            // after it returns or throws.
            InputStream result = this.handleResponse(url, connection.getInputStream(), connection.getContentType(), cacheKey);
            Logger2.debug("AEDefaultFetchResult", "Completed fetch from network. Success");

            return result;
        } finally {
            // An IOException from close is logged rather than rethrown, so it cannot replace the
            // returned value or a pending exception.
            if (connectionCloser != null) {
                try {
                    connectionCloser.close();
                } catch (IOException connectionCloseError) {
                    Logger2.errorThrowable("AEDefaultFetchResult", "LottieFetchResult close failed ", connectionCloseError);
                }
            }
        }
    }

    /**
     * A missing content type counts as JSON, so a ZIP body without one is recognised only by a
     * .lottie path.
     */
    @NonNull
    public final InputStream handleResponse(@NonNull String url, @NonNull InputStream bodyByteStream, @Nullable String contentType, @Nullable String cacheKey) throws IOException {
        InputStream fileStream;
        File result;
        if (contentType == null) {
            contentType = "application/json";
        }

        FileExtension extension;
        AnimationNetworkCache cache;
        // The query string is cut off before the suffix check: 'a/b.lottie?v=2' splits to
        // 'a/b.lottie' and takes the ZIP branch. The contains checks also match types carrying
        // parameters, such as 'application/zip; charset=x'.
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip") && !contentType.contains("application/x-zip-compressed") && !((String[]) url.split("\\?"))[0].endsWith(".lottie")) {
            Logger2.debug("AEDefaultFetchResult", "Received json response.");
            extension = FileExtension.JSON;
            cache = this.cache;
            if (cacheKey != null && cache != null) {
                // writeCacheFile reads and closes the body, so the returned stream reads the
                // written temporary file instead.
                result = cache.writeCacheFile(url, bodyByteStream, extension);
                fileStream = new FileInputStream(result.getAbsolutePath());
            } else {
                fileStream = bodyByteStream;
            }
        } else {
            Logger2.warn("AEDefaultFetchResult", "Handling zip response.");

            extension = FileExtension.ZIP;
            cache = this.cache;
            if (cacheKey != null && cache != null) {
                result = cache.writeCacheFile(url, bodyByteStream, extension);
                fileStream = new FileInputStream(result);
            } else {
                // Without caching, a ZIP body is wrapped for entry-by-entry reading, while a JSON
                // body is returned raw.
                fileStream = new ZipInputStream(bodyByteStream);
            }
        }

        // The temporary name is rebuilt from the same url and extension that writeCacheFile used,
        // so it names the file just written.
        if (cacheKey != null && fileStream != null && this.cache != null) {
            String fileName = AnimationNetworkCache.buildCacheFileName(url, extension, true);
            File temporaryFile = new File(this.cache.getCacheDir(), fileName);
            // Every '.temp' in the absolute path is removed to form the final path, so the result
            // depends on tempExtension() containing that text.
            String realPath = temporaryFile.getAbsolutePath().replace(".temp", "");
            File file = new File(realPath);
            boolean renamed = temporaryFile.renameTo(file);
            Logger2.debug("AENetworkCache", "Copying temp file to real file (" + file + ")");
            // A failed rename is only logged; the file keeps its temporary name and the stream is
            // still returned.
            if (!renamed) {
                Logger2.warn("AENetworkCache", "Unable to rename cache file " + temporaryFile.getAbsolutePath() + " to " + file.getAbsolutePath() + ".");
            }
        }

        return fileStream;
    }
}
