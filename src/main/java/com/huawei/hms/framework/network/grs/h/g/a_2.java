/*
 * Supplies the TLS pieces for network requests: one shared hostname verifier, and an SSL socket
 * factory whose trust manager is loaded from an app asset whose path is the brand prefix from
 * GrsApp followed by "grs_sp.bks".
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import ssl.BksSslSocketFactory;
import ssl.BksTrustManager;
import verifier.GrsHostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {

    private static final HostnameVerifier a = new GrsHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    /**
     * Any failure to open the asset or to build the TLS context is rethrown as an AssertionError,
     * so this method returns a new factory or throws, and never returns null.
     */
    public static SSLSocketFactory a(Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(GrsApp.getInstance().getBrand("/"));
            sb.append("grs_sp.bks");
            BksTrustManager trustManager = new BksTrustManager(context.getAssets().open(sb.toString()));
            return new BksSslSocketFactory(trustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
