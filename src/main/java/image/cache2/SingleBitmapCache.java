package image.cache2;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imageutils.BitmapUtil;

import image.cache.BitmapCache;

/**
 * @model 单图缓存
 */
public final class SingleBitmapCache implements BitmapCache {

  // Key of the cached bitmap, -1 when released
  public int cachedKey;

  /**
   * Holds at most one bitmap. The cache owns this reference and closes it when it is replaced or
   * released.
   */
  public CloseableReference<Bitmap> bitmapRef;

  /**
   * Does nothing; only putIfAbsent stores a bitmap.
   */
  @Override
  public void put(int key, CloseableReference bitmapRef) {
  }

  @Override
  public synchronized void clear() {
    this.release();
  }

  /**
   * Put bitmap into cache
   *
   * @param key index of specified resource
   * @param bitmapRef bitmap reference to be put in
   * @see image.cache.BitmapCache#putIfAbsent
   */
  @Override
  public synchronized void putIfAbsent(int key, CloseableReference bitmapRef) {
    // if both are bitmap instance, but not the exact same instance, we will still try to put it
    if (bitmapRef != null && this.bitmapRef != null
        && bitmapRef.get().equals(this.bitmapRef.get())) {
      // if the bitmap is already cached, we didn't clear it
      return;
    } else {
      // release old bitmap
      CloseableReference.closeSafely(this.bitmapRef);
    }

    // add new bitmap ref to cache
    this.bitmapRef = CloseableReference.cloneOrNull(bitmapRef);
    // The key is stored even when bitmapRef is null. contains then reports false because the
    // reference is not valid.
    this.cachedKey = key;
  }

  @Override
  public synchronized boolean contains(int key) {
    return key == this.cachedKey && CloseableReference.isValid(this.bitmapRef);
  }

  /** @see image.cache.BitmapCache#get */
  @Override
  public synchronized CloseableReference<Bitmap> get(int key) {
    if (this.cachedKey == key) {
      // Returns a clone that the caller must close; the cache keeps its own reference.
      return CloseableReference.cloneOrNull(this.bitmapRef);
    } else {
      return null;
    }
  }

  @Override
  public synchronized CloseableReference takeEldest() {
    // Unlike peekEldest, the entry stays cached.
    return CloseableReference.cloneOrNull(this.bitmapRef);
  }

  // Peek and release former bitmap
  @Override
  public synchronized CloseableReference peekEldest() {
    // The clone is taken before release, so the returned reference stays open after the cache
    // closes its own.
    try {
      return CloseableReference.cloneOrNull(this.bitmapRef);
    } finally {
      this.release();
    }
  }

  public synchronized void release() {
    CloseableReference.closeSafely(this.bitmapRef);
    this.bitmapRef = null;
    this.cachedKey = -1;
  }

  @Override
  public synchronized int getSizeInBytes() {
    return this.bitmapRef == null ? 0 : BitmapUtil.getSizeInBytes(this.bitmapRef.get());
  }

}
