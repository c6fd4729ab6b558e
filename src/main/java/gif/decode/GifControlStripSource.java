/*
 * Passes a GIF stream through an internal buffer, finding each four-byte block marker and editing
 * the bytes after it before they reach the caller. read calls requireBuffered to top the buffer up
 * from the wrapped source before each search and check.
 */
package gif.decode;

import java.io.IOException;

import kotlin.ranges.RangesKt;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class GifControlStripSource extends ForwardingSource {
    @NotNull
    public static final ByteString CONTROL_BLOCK_MARKER;
    @NotNull
    public final Buffer buffer = new Buffer();

    static {
        CONTROL_BLOCK_MARKER = ByteString.decodeHex("0021F904");
    }

    public GifControlStripSource(@NotNull BufferedSource animationSource) {
        super(animationSource);
    }

    /**
     * Returns true if the buffer already holds byteCount bytes. Otherwise one upstream read asks
     * for the shortfall: with 3 held and 5 wanted it asks for 2, and only a full 2 gives true.
     */
    public final boolean requireBuffered(long byteCount) throws IOException {
        Buffer buffer = this.buffer;
        long size = buffer.size();
        if (size >= byteCount) {
            return true;
        }
        long remaining = byteCount - size;
        return super.read(buffer, remaining) == remaining;
    }

    // Copies the data through and replaces frame delays below 2 in graphic control blocks with a delay of 10.
    @Override
    public final long read(@NotNull Buffer sink, long byteCount) throws IOException {
        requireBuffered(byteCount);
        Buffer buffered = this.buffer;
        if (!(buffered.size() == 0)) {
            long total = 0;
            while (true) {
                long index = -1;
                ByteString marker;
                do {
                    marker = CONTROL_BLOCK_MARKER;
                    byte firstByte = marker.getByte(0);
                    index = buffered.indexOf(firstByte, index + 1, Long.MAX_VALUE);
                } while (index != -1 && (!requireBuffered(marker.size()) || !buffered.rangeEquals(index, marker)));
                if (index == -1) {
                    if (total < byteCount) {
                        total += RangesKt.coerceAtLeast(buffered.read(sink, byteCount - total), 0L);
                    }
                    if (total == 0) {
                        return -1;
                    }
                    return total;
                }
                // Sends everything through the end of the marker to sink, so buffer offset 0 is
                // then the first byte after it.
                total += RangesKt.coerceAtLeast(buffered.read(sink, index + 4), 0L);
                // Bytes 1 and 2 form a little-endian delay and byte 4 must be zero. For example,
                // 01 00 gives a delay of 1, so byte 0 is kept, 0A 00 is written after it, and the
                // original three bytes are skipped.
                if (requireBuffered(5) && buffered.getByte(4) == 0 && ((buffered.getByte(1) & 255) | ((buffered.getByte(2) & 255) << 8)) < 2) {
                    sink.writeByte(buffered.getByte(0));
                    sink.writeByte(10);
                    sink.writeByte(0);
                    buffered.skip(3L);
                }
            }
        }
        // An empty buffer after the top-up means nothing more could be read from the source.
        if (byteCount == 0) {
            return 0;
        }
        return -1;
    }

}
