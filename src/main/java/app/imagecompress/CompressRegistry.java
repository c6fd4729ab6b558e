/*
 * Process-wide shared state for image compression: one PicUploadHelper, a concurrent map from
 * string keys to upload results, and two copy-on-write lists of paths. The concurrent collection
 * types let several threads read and write them without extra locking.
 */
package app.imagecompress;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Shared Registry for Compression Pipeline
 */
@StabilityInferred(parameters = 0)
public final class CompressRegistry {

    @NotNull
    public static final PicUploadHelper compressor = new PicUploadHelper();

    @NotNull
    public static final ConcurrentHashMap<String, PicUploadHelper.PicUploadResult> taskCache = new ConcurrentHashMap<String, PicUploadHelper.PicUploadResult>();

    @NotNull
    public static final CopyOnWriteArrayList<String> cachedPaths = new CopyOnWriteArrayList<String>();

    @NotNull
    public static final CopyOnWriteArrayList<String> failedPaths = new CopyOnWriteArrayList<String>();
}
