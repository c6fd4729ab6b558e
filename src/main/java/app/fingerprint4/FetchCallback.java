/*
 * Receives the outcome of one HTTP fetch: the response body on success, a status code and error
 * text on failure.
 */
package app.fingerprint4;

public interface FetchCallback {
    void onResponse(final String responseJson);

    void onFailure(final int statusCode, final String errorJson);
}
