/*
 * Pool of PixelBuffer objects capped at maxSize, where size is the running total of getSize() over
 * pooled buffers. trimToSize drops entries from the front of lruEntries until that total fits.
 * obtainPixels in BitmapPools takes buffers out while holding this same pool's lock.
 */
package app.bitmappool;

import app.bitmap.PixelBuffer;

import java.util.ArrayList;
import java.util.Comparator;

public final class BitmapPool {

    public static final Comparator sizeComparator = new Comparator() {
        @Override
        public final int compare(Object lhs, Object rhs) {
            PixelBuffer entry0 = (PixelBuffer)lhs;
            PixelBuffer entry1 = (PixelBuffer)rhs;
            return entry0.getSize() - entry1.getSize();
        }
    };
    public final ArrayList lruEntries = new ArrayList();
    public final ArrayList entries = new ArrayList(64);
    public final long maxSize = 0xA00000L;
    public long size = 0L;

    public BitmapPool()
    {
    }

    public final synchronized void trimToSize()
    {
        while(this.size > this.maxSize) {
            // The front of lruEntries is evicted first, and size drops by that buffer's getSize().
            PixelBuffer entry = (PixelBuffer)this.lruEntries.remove(0);
            this.entries.remove(entry);
            this.size -= (long)entry.getSize();
        }

    }
}
