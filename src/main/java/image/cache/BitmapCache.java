/*
 * Declares a bitmap cache keyed by int, storing CloseableReference values, with presence checks,
 * total byte size, eldest-entry peek and removal, and clearing.
 */
package image.cache;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

/**
 * 图片缓存
 */
public interface BitmapCache {

	public void put(int rawBytes, CloseableReference bitmap);

	public void putIfAbsent(int rawBytes, final CloseableReference ref);

	public CloseableReference<Bitmap> get(int rawBytes);

	public boolean contains(int rawBytes);

	public int getSizeInBytes();

	public CloseableReference takeEldest();

	public CloseableReference peekEldest();

	public void clear();
}
