/*
 * Send policy that is never applicable and never retries. Preparing the client only logs a marker,
 * and applying it only tags fallback 13, leaving the URL and headers untouched.
 */
package net.galvidor;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public final class MultiLinkTurboSendPolicy extends BaseSendPolicy {
    protected MultiLinkTurboSendPolicy() {
        super(null);
    }

    @Override
    public final boolean isApplicable() {
        return false;
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        exception.getCause();
        return false;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {
        request.addMarker("multiLinkCore == null");
    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        request.getStatsCallback().setFallback(13);
    }
}
