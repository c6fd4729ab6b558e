/*
 * HTTPS requester; HttpRequestManager sets connection for https: URLs before doRequest reads it
 * through getConnection.
 */
package app.network;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class HttpsConnection extends HttpRequester {

    public HttpsURLConnection connection;

    @Override
    public final HttpURLConnection getConnection() {
        return this.connection;
    }
}
