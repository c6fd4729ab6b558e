/*
 * Describes one image load as final fields, copied one by one from a mutable Builder whose public
 * fields the caller fills in first.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageRequest2 {

    /**
     * Marked non-null, but the constructor copies it unchecked and the Builder leaves it null, so
     * callers must set builder.context.
     */
    @NonNull
    public final Context context;
    public final String url;
    @Nullable
    public final ImageView imageView;
    public final AbstractImageLoader.ImageListener listener;
    public final int requestedSize;
    public final boolean disableMemoryCache;
    public final boolean cacheOnly;
    public final AbstractImageLoader.FetchLevel fetchLevel;
    public final String cacheKey;
    public final boolean fullQuality;
    public final int placeholderResId;
    public final String cachePath;
    public final boolean forceStaticImage;

    public ImageRequest2(final Builder builder) {
        context = builder.context;
        url = builder.url;
        imageView = builder.imageView;
        listener = builder.listener;
        requestedSize = builder.requestedSize;
        disableMemoryCache = builder.disableMemoryCache;
        fetchLevel = builder.fetchLevel;
        cacheKey = builder.cacheKey;
        cacheOnly = builder.cacheOnly;
        fullQuality = builder.fullQuality;
        placeholderResId = builder.placeholderResId;
        cachePath = builder.cachePath;
        forceStaticImage = builder.forceStaticImage;
    }

    public static final class Builder {
        public String url;
        public int requestedSize;
        public boolean disableMemoryCache;
        public AbstractImageLoader.FetchLevel fetchLevel;
        public String cacheKey;
        public ImageView imageView;
        public Context context;
        public AbstractImageLoader.ImageListener listener;
        public boolean cacheOnly;
        public boolean fullQuality;
        public int placeholderResId;
        public String cachePath;
        public boolean forceStaticImage;

        /**
         * Defaults: empty url, no cache key, requestedSize -1, memory cache on, fetchLevel
         * FULL_FETCH. The other fields start at null, false or 0.
         */
        public Builder() {
            url = "";
            cacheKey = null;
            requestedSize = -1;
            disableMemoryCache = false;
            fetchLevel = AbstractImageLoader.FetchLevel.FULL_FETCH;
        }
    }
}
