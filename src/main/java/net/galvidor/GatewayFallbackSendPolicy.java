/*
 * Fallback gateway policy that is never applicable on its own. It retries only when the request's
 * config enables the gateway and keep-alive is enabled. Preparing the client sets its retry count
 * to 1, and applying it adds a gateway-fallback header and tags fallback 16.
 */
package net.galvidor;

import okhttp3.OkHttpClient;

import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import net.garrobex.KeepAlive;

import app.net.executor.RetryPolicy;

public final class GatewayFallbackSendPolicy extends BaseSendPolicy {
    public GatewayFallbackSendPolicy(RetryPolicy policy) {
        super(policy);
    }

    @Override
    public final boolean isApplicable() {
        return false;
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        return request.config.gatewayEnabled && KeepAlive.enabled;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {
        retryCount = 1;
    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        // The marker string is built only when NetLog is enabled.
        if (NetLog.enabled) {
            request.addMarker("Gateway fallback send policy. compget = " + false
                    + ", timeout = " + connectTimeout + "," + readTimeout + "," + writeTimeout);
        }
        // 是否是兜底的网关鉴权请求
        builder.addHeader("gateway-fallback", "1");
        request.getStatsCallback().setFallback(16);
    }
}
