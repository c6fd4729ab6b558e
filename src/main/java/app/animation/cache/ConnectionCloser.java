/*
 * Adapts an HttpURLConnection to Closeable so fetchFromNetwork can release it in a finally block;
 * close calls disconnect and declares no IOException.
 */
package app.animation.cache;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.Closeable;
import java.net.HttpURLConnection;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ConnectionCloser implements Closeable {
    @NonNull
    public final HttpURLConnection connection;

    public ConnectionCloser(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }
}
