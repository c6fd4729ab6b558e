/*
 * Routes a request through the gateway. applyTo rewrites the URL to https on the gateway host
 * under the 3f4 path and tags fallback 15. A keep-alive probe keeps its own URL. The policy
 * applies with default timeouts and no retries, and retries only while keep-alive and the
 * request's gateway setting are both enabled.
 */
package net.galvidor;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import net.garrobex.KeepAlive;

import app.net.executor.RetryPolicy;

public final class GatewaySendPolicy extends BaseSendPolicy {
    public GatewaySendPolicy(RetryPolicy policy) {
        super(policy);
    }

    @Override
    public final boolean isApplicable() {
        return retryCount == 0 && matchesTimeouts();
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        return KeepAlive.enabled && request.config.gatewayEnabled;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {

    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        String newUrl = request.getUrl();
        if (!KeepAlive.isKeepAliveRequest(request)) {
            if (newUrl.startsWith("http://")) {
                newUrl = newUrl.substring(7);
            } else if (newUrl.startsWith("https://")) {
                newUrl = newUrl.substring(8);
            }
            StringBuilder urlSb = new StringBuilder("https://");
            String host;
            if (!TextUtils.isEmpty(request.gatewayHost)) {
                host = request.gatewayHost;
            } else {
                host = "api.video.example";
            }
            urlSb.append(host);
            urlSb.append("/3f4/");
            urlSb.append(newUrl);
            newUrl = urlSb.toString();
        }
        builder.url(newUrl);

        if (NetLog.enabled) {
            request.addMarker("Gateway send policy, compget = " + false
                    + ", timeout = " + connectTimeout);
        }
        request.method.equals(Request.Method.GET);
        request.getStatsCallback().setFallback(15);
    }
}
