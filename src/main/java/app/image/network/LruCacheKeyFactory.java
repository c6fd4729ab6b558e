/*
 * Implements Fresco's DefaultCacheKeyFactory.a_2 with nothing beyond a constructor.
 */
package app.image.network;

import android.util.LruCache;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

public class LruCacheKeyFactory implements DefaultCacheKeyFactory.a_2 {

	public LruCacheKeyFactory() {
		new LruCache<>(20);
	}
}
