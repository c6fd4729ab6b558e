package app.webtools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.webview.helper.ShareDataCallback;

/**
 * Finds the favicon of the page being shared. WebviewBusinessUtil sets url and callback on the
 * shared instance and runs DispatchRunnable (kind 0) on a "GetFaviconUtil" thread, which calls
 * resolveFavicon and hands the result to the share item.
 */
public final class FaviconFetcher {
    public static volatile FaviconFetcher instance;

    public String url;
    public ShareDataCallback callback;

    /**
     * The site's favicon.ico (same scheme, host and port as url) when the server answers it with
     * HTTP 200, else null. Runs network I/O: call it off the main thread.
     */
    public static String resolveFavicon(FaviconFetcher fetcher, String url) throws MalformedURLException {
        URL page = new URL(url);
        URL icon = new URL(page.getProtocol(), page.getHost(), page.getPort(), "/favicon.ico");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) icon.openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? icon.toString() : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
