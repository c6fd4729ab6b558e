/*
 * Adapts a ByteBuffer to the stream source interface, handing its bytes to a sink in chunks capped
 * by the requested count until the buffer runs out.
 */
package app.image.fetch;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.ranges.RangesKt;

import stream.BaseLineNotifyTask;
import stream.DataBuffer;
import stream.MaterialPickerDialog;

public final class BufferSource implements BaseLineNotifyTask {

    public final ByteBuffer buffer;

    public final int size;

    public BufferSource(ByteBuffer buffer) {
        // slice() gives an independent position starting at 0, so reading here never moves the
        // caller's position or limit. size is the slice's capacity, which is the bytes that were
        // remaining.
        this.buffer = buffer.slice();
        this.size = this.buffer.capacity();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(DataBuffer sink, long byteCount) throws IOException {
        ByteBuffer byteBuffer = this.buffer;
        // End of data is reported as -1 once position reaches size.
        if (byteBuffer.position() == this.size) {
            return -1;
        }
        // Capping the limit makes sink.write take at most byteCount bytes. With size 10, position
        // 4 and byteCount 100, the limit becomes 10 and 6 bytes are written; the count sink.write
        // reports is returned.
        byteBuffer.limit(RangesKt.coerceAtMost((int) (((long) byteBuffer.position()) + byteCount), this.size));
        return (long) sink.write(byteBuffer);
    }

    @Override
    public final MaterialPickerDialog timeout() {
        return MaterialPickerDialog.NONE;
    }
}
