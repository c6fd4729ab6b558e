/*
 * Returns the bytes behind a resource address, either from a local file or from an HTTP download.
 * Static loadBytes asks ResMapLookup for a path matching the encoded address and downloads when
 * there is no such file or an error occurs, without caching the result. getBytes, called on the
 * lazily built shared instance, serves an entry that is under ten minutes old. Otherwise, when
 * load is true, it downloads the bytes and stores them as a new entry.
 */
package app.bytecache;

import android.net.Uri;

import app.zaldaza.ExceptionUtils2;
import app.offline.ResMapLookup;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.net.adapter.HttpRequest;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.io.FileUtils;

public final class ByteCache {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile ByteCache instance = null;

    public final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public static ByteCache getInstance() {
        if (instance == null) {
            synchronized (ByteCache.class) {
                if (instance == null) {
                    instance = new ByteCache();
                }
            }
        }

        return instance;
    }

    public static byte[] loadBytes(String res) {
        try {
            String resMap = ResMapLookup.resolveUrl(Uri.encode(res));
            if (StringUtils.isNotEmpty(resMap)) {
                File cacheFile = new File(resMap);

                if (cacheFile.exists()) {
                    return FileUtils.file2Bytes(cacheFile);
                }
            }
        } catch (Exception e) {
            // Any lookup or file error is reported and then falls through to the download below.
            ExceptionUtils2.reportException(e);
        }

        HttpRequest.Builder builder = new HttpRequest.Builder<>();
        builder.url = res;
        builder.genericType = byte[].class;

        return (byte[]) builder.build().execute().result;
    }

    public byte[] getBytes(String res, boolean load) {
        ConcurrentHashMap<String, CacheEntry> entries = this.entries;

        if (entries.containsKey(res)) {
            CacheEntry nc = entries.get(res);

            // Cached bytes stay valid for ten minutes.
            if (nc != null && ((System.currentTimeMillis() - nc.timestamp) < (1000 * 60 * 10))) {
                return nc.data;
            }
        }

        // With load false, a missing or stale entry yields null without any network call.
        if (!load) {
            return null;
        }

        HttpRequest.Builder builder = new HttpRequest.Builder<>();
        builder.url = res;
        builder.genericType = byte[].class;
        byte[] bytes = (byte[]) builder.build().execute().result;
        long now = System.currentTimeMillis();

        CacheEntry nc = new CacheEntry();
        nc.data = bytes;
        nc.timestamp = now;

        // Replaces any stale entry stored for the same address.
        entries.put(res, nc);

        return bytes;
    }
}
