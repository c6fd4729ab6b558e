/*
 * Fetches a URL with a GET request and picks a cache file extension from the response's content
 * type. A non-200 response, or any response with an error stream, comes back as a failed
 * LottieResult2 carrying the error body. Other responses go to FileCache2.writeToCache, keyed by
 * the URL.
 */
package app.lottie.load;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.airbnb.lottie.network.FileExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkFetcher2 {
    public final FileCache2 cache;
    public final String url;

    public NetworkFetcher2(Context context, String url) {
        this.cache = new FileCache2(context.getApplicationContext(), this.url = url);
    }

    @WorkerThread
    public final LottieResult2 fetchSync() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        if (connection.getErrorStream() != null || connection.getResponseCode() != 200) {
            String error;
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                error = reader.readLine();
                if (error == null) {
                    break;
                }
                // Each error line keeps a trailing newline, so the message reads e.g. Unable to
                // fetch <url>. Failed with 404, then the body.
                stringBuilder.append(error).append('\n');
            }
            return new LottieResult2(new IllegalArgumentException("Unable to fetch " + this.url + ". Failed with " + connection.getResponseCode() + "\n" + stringBuilder));
        }
        String contentType = connection.getContentType();
        int hashCode = contentType.hashCode();
        // The case labels are matched against the content type's hashCode and then confirmed with
        // equals; a hash match that fails equals falls through to the next case and then to
        // default. Zip gives 1, JSON gives 0, anything else gives -1.
        switch (hashCode) {
            case -1248325150:
                if (contentType.equals("application/zip")) {
                    hashCode = 1;
                    break;
                }
            case -43840953:
                if (contentType.equals("application/json")) {
                    hashCode = 0;
                    break;
                }
            default:
                hashCode = -1;
                break;
        }
        // writeToCache never returns normally
        switch (hashCode) {
            // Only 1 selects ZIP; JSON and unrecognised types, such as application/json with a
            // charset parameter, use the JSON extension.
            case 1:
                this.cache.writeToCache(connection.getInputStream(), FileExtension.ZIP);
                throw null;
            default:
                this.cache.writeToCache(connection.getInputStream(), FileExtension.JSON);
                throw null;
        }
    }
}
