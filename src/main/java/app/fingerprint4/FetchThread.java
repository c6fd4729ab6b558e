/*
 * Runs one request on its own thread through FingerprintUtils.sendRequest, with the final flag
 * false and the given FetchCallback passed along.
 */
package app.fingerprint4;

import app.fingerprint3.FingerprintUtils;

public final class FetchThread extends Thread {
    public final String url;
    public final String params;
    public final FetchCallback callback;

    public FetchThread(final String url, final String params, final FetchCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FingerprintUtils.sendRequest(url, params, callback, false);
    }
}
