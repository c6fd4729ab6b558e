/*
 * Send policy that routes requests through the gateway host using SuperPipeIpRefresher's state.
 * prepareClient loads the IP list if none is loaded. When more than one IP is known, it sets the
 * request's gatewayHost and tags fallback 9 or 10 by the host's cached mode; otherwise it tags 11.
 * applyTo rebuilds the URL on the gateway host under a 3f5 or 3f1 path, keeping the original
 * scheme, and adds the gateway-fallback header. The policy is never applicable on its own.
 */
package net.galvidor;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import org.velreren.net.exception.ServerErrorException;

import app.net.executor.SuperPipeIpRefresher;

public final class SuperPipeSendPolicy extends BaseSendPolicy {
    protected SuperPipeSendPolicy() {
        super(null);
    }

    @Override
    public final boolean isApplicable() {
        return false;
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        // Retries on I/O failures and on server errors, whether the error is thrown directly or
        // wrapped as the cause.
        return exception.getCause() instanceof IOException
                || exception instanceof ServerErrorException
                || exception.getCause() instanceof ServerErrorException;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {
        ThreadPoolExecutor executor = SuperPipeIpRefresher.executor;
        String url = request.getUrl();
        // Requests whose URL is null or not http(s) are left untouched and get no fallback tag.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            if (SuperPipeIpRefresher.superPipeIps == null) {
                SuperPipeIpRefresher.refreshSuperPipeIp();
            }
            Uri uri = request.uri;
            String host = uri == null ? "" : uri.getHost();
            Integer hostMode = SuperPipeIpRefresher.ipCache.get(host);
            int channelMode = 0;
            // A cached mode of 9 for the host selects channel 1, so the tag becomes 10 instead of
            // 9.
            if (hostMode != null && hostMode.intValue() == 9) {
                channelMode = 1;
            }
            // With zero or one IP the gateway host is not set, and the request falls through to
            // tag 11.
            if (SuperPipeIpRefresher.superPipeIps != null && SuperPipeIpRefresher.superPipeIps.length > 1) {
                request.gatewayHost = "gateway.video.example";
                request.getStatsCallback().setFallback(channelMode + 9);
                return;
            }
            request.getStatsCallback().setFallback(11);
        }
    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        request.addMarker("schedule system send policy");

        boolean isHttps = false;
        boolean isHttp = false;
        String originUrl = request.getUrl();

        isHttps = "https".equals(null);

        if (!isHttps) {
            isHttp = "http".equals(null);
            if (!isHttp) {
                if (originUrl.startsWith("https://")) {
                    isHttps = true;
                } else if (originUrl.startsWith("http://")) {
                    isHttp = true;
                }
            }
        }
        ThreadPoolExecutor executor = SuperPipeIpRefresher.executor;
        if (originUrl != null && (originUrl.startsWith("http://") || originUrl.startsWith("https://"))) {
            String newUrl = null;
            if (originUrl.startsWith("https://")) {
                newUrl = originUrl.substring(8);
            } else if (originUrl.startsWith("http://")) {
                newUrl = originUrl.substring(7);
            }

            StringBuilder urlSb = new StringBuilder();
            String httpPrefix = null;
            if (isHttps) {
                httpPrefix = "https://";
            } else {
                httpPrefix = "http://";
            }
            urlSb.append(httpPrefix);
            String urlPrefixPath = null;
            if (!TextUtils.isEmpty(null)) {
                urlPrefixPath = null;
            } else {
                urlPrefixPath = "passport.video.example".equals(request.getHost()) ? "3f5" : "3f1";
            }
            urlSb.append("gateway.video.example").append("/" + urlPrefixPath + "/");
            urlSb.append(newUrl);
            originUrl = urlSb.toString();
        } else {
            // A URL without an http or https prefix becomes an empty string.
            originUrl = "";
        }
        builder.url(originUrl);
        builder.addHeader("gateway-fallback", "1");
    }
}
