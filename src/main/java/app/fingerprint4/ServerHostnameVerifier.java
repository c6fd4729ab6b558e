package app.fingerprint4;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import security.dfp.DfpUrlConfig;

public final class ServerHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(final String serverHostname, final SSLSession sslSession) {
        // The certificate is checked against the configured server, not the host that was connected to
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(DfpUrlConfig.serverUrlEnum.getServerUrl(), sslSession);
    }
}
