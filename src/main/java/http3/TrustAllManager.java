/*
 * X509TrustManager whose client and server checks return without throwing for any chain and auth
 * type, and which reports null as its accepted issuers.
 */
package http3;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts every certificate without checking it.
 */
public final class TrustAllManager implements X509TrustManager {

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
