package app.index;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Thread-safe pool; every method is synchronized. Each pooled buffer sits in both lists, and
 * mCurrentSize is the sum of their lengths.
 */
public final class ByteArrayPool {
    /**
     * The buffer pool, arranged both by last use and by buffer size
     */
    public final LinkedList<byte[]> mBuffersByLastUse =
            new LinkedList<byte[]>();
    public final ArrayList<byte[]> mBuffersBySize = new ArrayList<byte[]>(64);

    /**
     * The total size of the buffers in the pool
     */
    public int mCurrentSize = 0;

    /**
     * The maximum aggregate size of the buffers in the pool. Old buffers are discarded to stay
     * under this limit.
     */
    public final int mSizeLimit;

    /**
     * Compares buffers by size
     */
    public static final Comparator<byte[]> BUF_COMPARATOR =
            new Comparator<byte[]>() {
                @Override
                public int compare(byte[] lhs, byte[] rhs) {
                    // Lengths are never negative, so the subtraction cannot overflow.
                    return lhs.length - rhs.length;
                }
            };

    /**
     * Creates a pool holding at most 4096 bytes.
     */
    public ByteArrayPool() {
        mSizeLimit = 4096;
    }

    /**
     * Returns a buffer from the pool if one is available in the requested size, or allocates a new
     * one if a pooled one is not available.
     *
     * @param len the minimum size, in bytes, of the requested buffer. The returned buffer may be
     *            larger.
     * @return a byte[] buffer is always returned.
     */
    public synchronized byte[] obtain(int len) {
        // The list is sorted ascending, so the first fit is the smallest buffer of at least len.
        // With 128 and 512 pooled, obtain(200) returns the 512-byte buffer. A fresh allocation is
        // exactly len bytes.
        for (int i = 0; i < mBuffersBySize.size(); i++) {
            byte[] buf = mBuffersBySize.get(i);
            if (buf.length >= len) {
                mCurrentSize -= buf.length;
                mBuffersBySize.remove(i);
                mBuffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    /**
     * Returns the buffer to the pool, throwing away old buffers if the pool would exceed its allotted
     * size.
     *
     * @param buf the buffer to return to the pool.
     */
    public synchronized void release(byte[] buf) {
        // A buffer larger than the whole limit is dropped instead of emptying the pool.
        if (buf == null || buf.length > mSizeLimit) {
            return;
        }
        mBuffersByLastUse.add(buf);
        // Keeps ascending order. A miss returns -(insertion point) - 1, e.g. -3 becomes index 2.
        int pos = Collections.binarySearch(mBuffersBySize, buf, BUF_COMPARATOR);
        if (pos < 0) {
            pos = -pos - 1;
        }
        mBuffersBySize.add(pos, buf);
        mCurrentSize += buf.length;
        trimToSize();
    }

    /**
     * Removes buffers from the pool until it is under its size limit.
     */
    public synchronized void trimToSize() {
        // Evicts the least recently released buffers until the total is at most 4096.
        while (mCurrentSize > mSizeLimit) {
            byte[] buf = mBuffersByLastUse.remove(0);
            mBuffersBySize.remove(buf);
            mCurrentSize -= buf.length;
        }
    }
}
