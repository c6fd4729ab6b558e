/*
 * Byte output stream whose backing arrays are taken from a shared ByteArrayPool and returned to
 * it. Growing, closing and finalizing each release the array they drop back to the pool.
 */
package app.index;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        buf = pool.obtain(Math.max(size, 256));
    }

    /**
     * Ensures there is enough space in the buffer for the given number of
     * additional bytes.
     */
    public void ensureCapacity(int minCapacity) {
        if (count + minCapacity <= buf.length) return;
        // Growth asks for twice the needed size: with count 250 and a 10-byte write it requests
        // 520 bytes and gets the smallest pooled array of at least that length.
        byte[] newbuf = pool.obtain((count + minCapacity) * 2);
        System.arraycopy(this.buf, 0, newbuf, 0, count);
        pool.release(buf);
        this.buf = newbuf;
    }

    @Override
    public void close() throws IOException {
        pool.release(this.buf);
        // With buf set to null, the later finalize call does nothing, because release ignores
        // null.
        buf = null;
        super.close();
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public void finalize() {
        pool.release(this.buf);
    }
}
