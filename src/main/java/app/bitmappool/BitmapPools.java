/*
 * Holds process-wide pools created on first use and hands out PixelBuffers. A request reuses a
 * pooled buffer of exactly the requested width and height, or allocates a new one.
 */
package app.bitmappool;

import app.bitmap.PixelBuffer;

public final class BitmapPools {
    public BitmapPool bitmapPool;
    public ByteArrayPool byteArrayPool;

    public static final class Holder {
        /**
         * The nested holder is initialized by the JVM only when instance is first read, so
         * creation is lazy and thread-safe without explicit locking.
         */
        public static final BitmapPools instance;

        static {
            BitmapPools pools = new BitmapPools();
            pools.bitmapPool = new BitmapPool();
            pools.byteArrayPool = new ByteArrayPool(0xA00000L);
            new IntArrayPool(0x500000L);
            new LongArrayPool(0x500000L);
            
            instance = pools;
        }
    }


    public static PixelBuffer obtainPixels(int width, int height)
    {
        BitmapPool pool = Holder.instance.bitmapPool;
        // Locks on the pool itself, the same lock its synchronized trimToSize takes.
        synchronized (pool) {
            // Linear search for an exact match, so a 100x50 request never takes a 50x100 buffer.
            for (int  i = 0; i < pool.entries.size(); ++i) {
                PixelBuffer entry = (PixelBuffer)pool.entries.get(i);
                if (width == entry.width && height == entry.height) {
                    // A matched buffer leaves both lists and the size total, so the caller holds
                    // it alone.
                    pool.size = (long)(pool.size - (long)entry.getSize());
                    pool.entries.remove(i);
                    pool.lruEntries.remove(entry);

                    int[] pixels = entry.pixels;
                    int j;
                    int len = pixels.length;
                    // Reused pixels are zeroed so the caller starts from a cleared array.
                    for (j = 0; j < len; j++) {
                        pixels[j] = 0;
                    }

                    return entry;
                }
            }

            PixelBuffer bitmap = new PixelBuffer(width, height);
            return bitmap;
        }
    }
}
