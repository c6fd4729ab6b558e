/*
 * Send policy that retries after an SSL failure using certificates bundled as raw resources.
 * prepareClient builds HttpClientFactory's trust manager and SSL socket factory once, from the
 * resource ids in HttpClientFactory.ports, and installs them on the client builder. applyTo only
 * marks the request and tags fallback 1. The policy is never applicable on its own, and only an
 * SSLException cause triggers a retry.
 */
package net.galvidor;

import android.content.Context;

import java.io.InputStream;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import net.garrobex.HttpClientFactory;

import app.index.SslUtils;

import app.net.executor.RetryPolicy;

public final class LocalCertificateSendPolicy extends BaseSendPolicy {
    public LocalCertificateSendPolicy(RetryPolicy policy) {
        super(policy);
    }

    @Override
    public final boolean isApplicable() {
        return false;
    }

    @Override
    public final boolean shouldRetry(Request request, HttpException exception) {
        return exception.getCause() instanceof SSLException;
    }

    @Override
    public final void prepareClient(Request request, OkHttpClient.Builder builder) {
        // Once the socket factory exists no lock is taken, and without resource ids nothing is
        // built.
        if (HttpClientFactory.sslSocketFactory == null) {
            // 未初始化证书，检查一次
            if (HttpClientFactory.sslSocketFactory == null
                    && HttpClientFactory.ports != null) {
                // Rechecked under the class lock so that concurrent first requests build the
                // factories only once.
                synchronized (HttpClientFactory.class) {
                    if (HttpClientFactory.sslSocketFactory == null) {
                        Context context = HttpClientFactory.appContext;
                        int[] certPorts = HttpClientFactory.ports;
                        InputStream[] certInput = null;
                        // With null or empty ids the array stays null and is passed to SslUtils as
                        // null.
                        if (certPorts != null && certPorts.length > 0) {
                            certInput = new InputStream[certPorts.length];
                            for (int i = 0; i < certPorts.length; i++) {
                                try {
                                    certInput[i] = context.getResources()
                                            .openRawResource(certPorts[i]);
                                } catch (Exception e) {
                                    // A resource that fails to open leaves a null slot in the
                                    // array rather than stopping the setup.
                                    e.printStackTrace();
                                }
                            }
                        }
                        HttpClientFactory.trustManager = SslUtils.createTrustManager(certInput);
                        // A separate set of streams is opened from the same ids for the socket
                        // factory; the streams handed to createTrustManager are not reused.
                        InputStream[] input = null;
                        context = HttpClientFactory.appContext;
                        int[] ports = HttpClientFactory.ports;
                        if (ports != null && ports.length > 0) {
                            input = new InputStream[ports.length];
                            for (int i = 0; i < ports.length; i++) {
                                try {
                                    input[i] = context.getResources().openRawResource(
                                            ports[i]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        HttpClientFactory.sslSocketFactory =
                                SslUtils.createSslSocketFactory(input);
                    }
                }
            }
        }
        // If setup produced no factory, the builder is left unchanged.
        if (HttpClientFactory.sslSocketFactory != null) {
            builder.sslSocketFactory(HttpClientFactory.sslSocketFactory,
                    HttpClientFactory.trustManager);
        }
    }

    @Override
    public final void applyTo(okhttp3.Request.Builder builder, final Request request) {
        request.addMarker("local certificate send policy");
        request.getStatsCallback().setFallback(1);
    }
}
