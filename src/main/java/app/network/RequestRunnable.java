/*
 * Wraps an UploadConfig and manager so the blocking retry loop of
 * HttpRequestManager.executeRequest runs on whatever thread calls run().
 */
package app.network;

public final class RequestRunnable implements Runnable {

    public final UploadConfig request;
    public final HttpRequestManager handler;

    @Override
    public final void run() {
        HttpRequestManager.executeRequest(handler, request);
    }

    public RequestRunnable(HttpRequestManager handler, UploadConfig request) {
        this.handler = handler;
        this.request = request;
    }
}
