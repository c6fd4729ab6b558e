/*
 * Baseline send policy: it applies when no retries are configured and the timeouts match the
 * defaults. It accepts a retry after any exception, whatever its cause, and only adds a timeout
 * marker to the request, changing neither the client nor the URL.
 */
package net.galvidor;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import app.net.executor.RetryPolicy;

public final class DefaultSendPolicy extends BaseSendPolicy {
    public DefaultSendPolicy(RetryPolicy policy) {
        super(policy);
    }

    @Override
    public final boolean isApplicable() {
        return retryCount == 0 && matchesTimeouts();
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        return true;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {

    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        request.addMarker("default send policy, timeout = " + connectTimeout + "," + readTimeout + "," + writeTimeout);
    }
}
