/*
 * Send policy that retries a failed HTTPS request over plain HTTP, rewriting the URL scheme and
 * tagging fallback 2.
 */
package net.galvidor;

import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import app.net.executor.RetryPolicy;

public final class FallbackToHttpSendPolicy extends BaseSendPolicy {
    public FallbackToHttpSendPolicy(final RetryPolicy policy) {
        super(policy);
    }

    @Override
    public final boolean isApplicable() {
        return retryCount == 0 && matchesTimeouts();
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        final Uri uri = request.uri;
        final String scheme = uri != null ? uri.getScheme() : null;
        // A null uri or scheme counts as not HTTPS, so no retry follows.
        final boolean isSSL = scheme != null && scheme.equalsIgnoreCase("https");
        return isSSL && exception.getCause() instanceof IOException;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {

    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        request.addMarker("fallback to http retry");
        builder.url("http" + request.getUrl().substring(5));
        request.getStatsCallback().setFallback(2);
    }
}
