/*
 * One shared instance holds compositions by name in an LruCache; with default sizing, 5242880
 * counts entries.
 */
package app.lottie.load;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public final class LottieCompositionCache {
    public static final LottieCompositionCache instance = new LottieCompositionCache();
    public final LruCache<String, LottieComposition> cache = new LruCache<>(5242880);
}
