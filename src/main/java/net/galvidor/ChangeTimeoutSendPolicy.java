/*
 * Send policy that leaves the request unchanged apart from logging its timeouts and tagging
 * fallback 3. It applies only when no retries are configured and the timeouts match the defaults.
 */
package net.galvidor;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import app.net.executor.RetryPolicy;

public final class ChangeTimeoutSendPolicy extends BaseSendPolicy {
    public ChangeTimeoutSendPolicy(RetryPolicy policy) {
        super(policy);
    }

    @Override
    public final boolean isApplicable() {
        return matchesTimeouts() && retryCount == 0;
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        // Only failures caused by an IOException lead to a retry; other HTTP errors do not.
        return exception.getCause() instanceof IOException;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {

    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        request.addMarker("change timeout send policy, timeout = " + connectTimeout + "," + readTimeout + "," + writeTimeout);
        request.getStatsCallback().setFallback(3);
    }
}
