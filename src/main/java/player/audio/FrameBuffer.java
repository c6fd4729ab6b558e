/*
 * Holder for a byte buffer plus its size, format, channels, rotation and offsets.
 */
package player.audio;

public final class FrameBuffer {
    public byte[] data;
    public int width;
    public int height;
    public int format;
    public int channels;
    public int rotation;
    public double offsetX;
    public double offsetY;
}
