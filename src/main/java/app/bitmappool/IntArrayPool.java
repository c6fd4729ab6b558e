/*
 * Array pool for int arrays counting four per element, so int[256] counts 1024.
 */
package app.bitmappool;

public final class IntArrayPool extends ArrayPool<int[]> {

    public IntArrayPool(long maxSize)
    {
        super(maxSize);
    }

    @Override
    public final int sizeOf(int[] pixels)
    {
        return pixels.length * 4;
    }
}
