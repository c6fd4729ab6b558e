/*
 * Adapts an Android MediaDataSource to the coil3 Fetcher interface. fetch wraps the source in a
 * MediaDataSourceStream, buffers it with Okio, and passes the buffered stream, options.f and a
 * DataSourceWrapper around the same MediaDataSource to a p_2. It returns that p_2 inside a
 * GroupChatPresenter tagged DataSource.DISK. The stream reads in order: it records the size once
 * when built and moves a position forward by each readAt result. Factory builds one fetcher per
 * data object, and the whole class needs API 23, where MediaDataSource first appears.
 */
package app.media;

import android.media.MediaDataSource;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.image.fetch.ClickAction;
import app.image.fetch.Fetcher;
import app.image.fetch.GroupChatPresenter;
import okio.Source;
import okio.Buffer;
import okio.BufferedSource;
import okio.Timeout;
import okio.Okio;

import coil3.RealImageLoader;
import coil3.decode.DataSource;
import coil3.decode.m_2;
import coil3.decode.p_2;
import coil3.request.l;

import java.io.IOException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RequiresApi(Build.VERSION_CODES.M)
public final class MediaDataSourceFetcher implements Fetcher {

    @NotNull
    public final MediaDataSource source;
    @NotNull
    public final l options;
    public MediaDataSourceFetcher(@NotNull MediaDataSource source, @NotNull l options) {
        this.source = source;
        this.options = options;
    }

    /**
     * Returns the result directly without suspending, so the continuation is never used; no bytes
     * are read until the returned stream is consumed.
     */
    @Nullable
    @Override
    public Object fetch(@NotNull Continuation<? super ClickAction> continuation){
        BufferedSource buffer = Okio.buffer(new MediaDataSourceStream(source));
        // This local named source shadows the field, which is why the wrapper below must use
        // this.source.
        p_2 source = new p_2(
            buffer,
            options.f,
            new DataSourceWrapper(this.source)
        );
        return new GroupChatPresenter(source, null, DataSource.DISK);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public final static class DataSourceWrapper extends m_2.a_2 {
        @NotNull
        public final MediaDataSource source;
        public DataSourceWrapper(@NotNull MediaDataSource source) {
            this.source = source;
        }
    }

    /**
     * Okio Source over a MediaDataSource that reads forward from position 0 until the size
     * captured at construction is reached.
     */
    public final static class MediaDataSourceStream implements Source {

        @NotNull
        public final MediaDataSource source;
        public final long size;
        public long position;
        public MediaDataSourceStream(@NotNull MediaDataSource source){
            super();
            try {
                this.source = source;
                size = source.getSize();
            } catch (Throwable e) {
                // The throw keyword lets the compiler treat this branch as ending, so the final
                // size field needs no assignment here.
                throw rethrowUnchecked(e);
            }
        }

        // getSize() throws a checked IOException; pass it on without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
            // The cast is erased at runtime, so the original throwable propagates unchanged; the
            // RuntimeException return type exists only so callers can write throw.
            throw (T) throwable;
        }

        @Override
        public void close() throws IOException {
            source.close();
        }

        @Override
        public long read(@NotNull Buffer sink, long byteCount) throws IOException {
            // Returning -1 is Okio's end-of-stream signal; a getSize result of -1, which
            // MediaDataSource uses for an unknown length, ends the stream at once.
            if (position >= size) {
                return -1;
            }
            // Caps the request at what remains, e.g. size 1000, position 900 and byteCount 8192
            // give toRead 100.
            int toRead = (int) Math.min(byteCount, size - position);
            byte[] buffer = new byte[toRead];
            // readAt may return fewer bytes than asked, so only bytesRead bytes are copied and the
            // position advances by that amount.
            int bytesRead = MediaDataSourceReader.readAt(source,position,buffer,toRead);
            position += bytesRead;
            sink.write(buffer, 0, bytesRead);
            return bytesRead;
        }

        @NotNull
        @Override
        public Timeout timeout() {
            // No deadline is enforced on reads.
            return Timeout.NONE;
        }
    }


    public final static class Factory implements Fetcher.Factory<MediaDataSource> {
        @Override
        public Fetcher create(Object data, l options, RealImageLoader imageLoader) {
            // The data is cast without a check, so non-MediaDataSource data throws
            // ClassCastException; imageLoader is ignored.
            return new MediaDataSourceFetcher((MediaDataSource) data, options);
        }
    }
}
