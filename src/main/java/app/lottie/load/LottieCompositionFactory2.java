/*
 * Parses compositions from JSON streams and from zip archives. fromZipStreamSync walks the archive
 * entries, parses each JSON entry through fromJsonInputStreamSync on the same open stream, and
 * decodes PNG entries into a map keyed by file name. The JSON path reads and fills the shared
 * LottieCompositionCache by name. Failures come back as a LottieResult2 holding the Throwable
 * instead of being thrown.
 */
package app.lottie.load;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.airbnb.lottie.LottieComposition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.rn.bundle.ReactLogger;
import app.zaldaza.ExceptionUtils2;

public final class LottieCompositionFactory2 {
    /**
     * Null is ignored, and an IOException from close is reported and logged but not rethrown.
     */
    public static void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException throwable) {
                ExceptionUtils2.reportException(throwable);
                ReactLogger.logWarning("closeQuietly fail", throwable);
            }
        }
    }

    @WorkerThread
    public static LottieResult2<LottieCompositionResult> fromJsonInputStreamSync(InputStream inputStream, @Nullable String name, boolean closeStream, Context context) {
        // A null name skips the cache for both lookup and storing; a hit returns at once without
        // reading the stream.
        LottieComposition cache = name == null ? null : LottieCompositionCache.instance.cache.get(name);
        if (cache != null) {
            LottieCompositionResult result = new LottieCompositionResult();
            result.composition = cache;
            return new LottieResult2(result);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            cache = LottieComposition.Factory.fromJsonSync(context.getResources(), new JSONObject(builder.toString()));
            LottieCompositionCache cacheInstance = LottieCompositionCache.instance;
            if (name != null) {
                cacheInstance.cache.put(name, cache);
            }
            LottieCompositionResult result = new LottieCompositionResult();
            result.composition = cache;
            return new LottieResult2(result);
        } catch (Error throwable) {
            ExceptionUtils2.handleError(throwable);
            return new LottieResult2(throwable);
        } catch (JSONException throwable) {
            ExceptionUtils2.reportException(throwable);
            return new LottieResult2(throwable);
        } catch (IOException throwable) {
            ExceptionUtils2.reportException(throwable);
            return new LottieResult2(throwable);
        } finally {
            // Zip callers pass false so the archive stream stays open for the entries after the
            // JSON one.
            if (closeStream) {
                closeQuietly(inputStream);
            }
        }
    }

    @WorkerThread
    public static LottieResult2 fromZipStreamSync(Context context, ZipInputStream inputStream, @Nullable String cacheKey) {
        LottieCompositionResult result = null;
        HashMap images = new HashMap<>();
        try {
            ZipEntry entry = inputStream.getNextEntry();
            while (entry != null) {
                // The __MACOSX test comes first, so JSON or PNG files under that folder are
                // skipped; names are matched with contains, not by suffix.
                if (entry.getName().contains("__MACOSX")) {
                    inputStream.closeEntry();
                } else if (entry.getName().contains(".json")) {
                    // The last .json entry decides the result: a later entry that fails to parse
                    // sets result back to null.
                    result = fromJsonInputStreamSync(inputStream, cacheKey, false, context).value;
                } else if (entry.getName().contains(".png")) {
                    String[] split = entry.getName().split("/");
                    // Images are keyed by the last path segment, so images/img_0.png is stored as
                    // img_0.png; a later entry with the same file name replaces it.
                    images.put(split[split.length - 1], BitmapFactory.decodeStream(inputStream));
                } else {
                    inputStream.closeEntry();
                }
                entry = inputStream.getNextEntry();
            }
            // With no JSON entry, or a failed last one, the caller gets an
            // IllegalArgumentException result.
            if (result == null) {
                return new LottieResult2(new IllegalArgumentException("Unable to parse composition"));
            }
            result.images = images;
            return new LottieResult2(result);
        } catch (IOException throwable) {
            ExceptionUtils2.reportException(throwable);
            return new LottieResult2(throwable);
        }
    }
}
