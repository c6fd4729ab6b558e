/*
 * Array pool for byte arrays, where each array counts its length toward the cap.
 */
package app.bitmappool;

public final class ByteArrayPool extends ArrayPool<byte[]> {
    public ByteArrayPool(long maxSize)
    {
        super(maxSize);
    }

    @Override
    public final int sizeOf(byte[] array)
    {
        return array.length;
    }
}
