package app.bitmap;

/**
 * An ARGB pixel array of a fixed width and height, pooled by app.bitmappool.BitmapPool.
 */
public final class PixelBuffer {
    public final int width;
    public final int height;
    public final int[] pixels;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Size in bytes, as the pool counts it against its byte limit. */
    public int getSize() {
        return pixels.length * 4;
    }
}
