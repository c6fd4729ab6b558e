/*
 * Contract for a send policy: whether it applies, whether to retry after an error, and hooks that
 * adjust the client builder and the request builder.
 */
package net.galvidor;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public interface SendPolicy {
    boolean isApplicable();

    boolean shouldRetry(Request request, HttpException exception);

    void prepareClient(final Request request, OkHttpClient.Builder builder);

    void applyTo(okhttp3.Request.Builder builder, final Request request);
}
