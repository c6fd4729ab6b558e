/*
 * Lets Android media APIs read from a RandomAccessSource by forwarding reads, size queries and
 * close calls to it.
 */
package app.media2

import android.media.MediaDataSource
import android.os.Build
import androidx.annotation.RequiresApi
import app.io.RandomAccessSource
import java.io.IOException
import kotlin.concurrent.withLock

/**
 * A MediaDataSource wrapper for RandomAccessSource.
 */
@RequiresApi(Build.VERSION_CODES.M)
class MediaDataSourceAdapter(val source: RandomAccessSource) : MediaDataSource() {

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        source.lock.withLock {
            // check throws IllegalStateException once the source is closed; the flag is read under
            // the source's lock, but the read below runs after the lock is released.
            check(!source.closed) { "closed" }
        }
        // readInternal takes its arguments in a different order: offset, size, position, buffer.
        return source.readInternal(offset, size, position, buffer)
    }

    @Throws(IOException::class)
    override fun close() {
        source.close()
    }

    @Throws(IOException::class)
    override fun getSize(): Long = source.size()
}
