/*
 * Holds a cache key for NetworkFetcher2. writeToCache builds a name from lottie_cache_, the key
 * with each run of non-word characters removed, and the extension's temp suffix, so the key a-b c
 * gives lottie_cache_abc.
 */
package app.lottie.load;

import android.content.Context;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileCache2 {
    public final String cacheKey;

    public FileCache2(Context context, String cacheKey) {
        context.getApplicationContext();
        this.cacheKey = cacheKey;
    }

    public final File writeToCache(InputStream inputStream, FileExtension extension) throws IOException {
        new StringBuilder("lottie_cache_").append(this.cacheKey.replaceAll("\\W+", "")).append(extension.tempExtension());
        // Always ends in a NullPointerException; nothing is written.
        throw null;
    }
}
