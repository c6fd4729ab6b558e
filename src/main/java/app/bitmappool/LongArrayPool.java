/*
 * Array pool for long arrays counting eight per element, so long[100] counts 800.
 */
package app.bitmappool;

public final class LongArrayPool extends ArrayPool<long[]> {
    public LongArrayPool(long maxSize)
    {
        super(maxSize);
    }

    @Override
    public final int sizeOf(long[] array)
    {
        return array.length * 8;
    }
}
