/*
 * Plain-HTTP requester; HttpRequestManager sets connection before doRequest reads it through
 * getConnection.
 */
package app.network;

import java.net.HttpURLConnection;

public final class HttpConnection extends HttpRequester {

    public HttpURLConnection connection;

    @Override
    public final HttpURLConnection getConnection() {
        return this.connection;
    }
}
