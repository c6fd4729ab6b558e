/*
 * Send policy that is never applicable on its own and retries only when the cause is an
 * IOException. Preparing the client logs the http1.1 marker, and applying it sets the retry count
 * to 1 and tags fallback 17.
 */
package net.galvidor;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public final class Http11SendPolicy extends BaseSendPolicy {
    protected Http11SendPolicy() {
        super(null);
    }

    @Override
    public final boolean isApplicable() {
        return false;
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        return exception.getCause() instanceof IOException;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {
        request.addMarker("http1.1 send policy");
    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        retryCount = 1;
        request.getStatsCallback().setFallback(17);
    }
}
