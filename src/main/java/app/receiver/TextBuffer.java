/*
 * Pairs a fixed size value of 2560 with a StringBuilder that starts at capacity 128.
 */
package app.receiver;

public final class TextBuffer {
    public final int bufferSize;
    public final StringBuilder builder;

    public TextBuffer() {
        this.bufferSize = 2560;
        this.builder = new StringBuilder(128);
    }
}
