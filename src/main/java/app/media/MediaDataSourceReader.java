/*
 * Forwards to MediaDataSource.readAt, always filling from buffer offset 0; the parameter bytesRead
 * is the requested length.
 */
package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

public final class MediaDataSourceReader {

    public static int readAt(MediaDataSource source, long position, byte[] buffer, int bytesRead) throws IOException {
        return source.readAt(position, buffer, 0, bytesRead);
    }
}
