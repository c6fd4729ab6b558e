/*
 * Builds TLS socket factories and X.509 trust managers. When certificate streams are given, they
 * are loaded into an in-memory key store, and the resulting manager is wrapped in
 * FallbackTrustManager, which tries the platform's trust store before the given certificates. With
 * no streams, the platform's default X.509 manager is returned as it is. Setup errors are printed
 * rather than thrown, so callers receive null instead of an exception.
 */
package app.index;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.velreren.net.NetLog;

public class SslUtils {

    /**
     * Returns null when TLS is unavailable or the context cannot be initialised; no key managers
     * are passed to init.
     */
    public static SSLSocketFactory createSslSocketFactory(InputStream[] certIn) {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{createTrustManager(certIn)}, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
            return socketFactory;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return socketFactory;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return socketFactory;
        }
    }

    /**
     * Returns null when the custom store was built but wrapping it failed, or when no default
     * X.509 manager is found.
     */
    public static X509TrustManager createTrustManager(InputStream[] certIn) {
        TrustManager[] trustManagers = null;
        X509TrustManager trustManager = null;
        if (certIn != null && certIn.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty key store; certificate entries cannot be added
                // before it is initialised.
                keyStore.load(null);
                int i = 0;
                for (InputStream certificate : certIn) {
                    int next = i + 1;
                    // Each alias is the stream's position: "0", "1", and so on. A stream that
                    // fails to parse ends the loop before that stream is closed and leaves
                    // trustManagers null, so the method falls back to the platform default.
                    keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    i = next;
                }
                // Managers from this factory judge chains only against the certificates just
                // loaded.
                TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                instance.init(keyStore);
                trustManagers = instance.getTrustManagers();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (trustManagers != null) {
            try {
                int length = trustManagers.length;
                int i = 0;
                X509TrustManager customTrustManager = null;
                // Takes the first X509TrustManager found; if there is none, customTrustManager is
                // still null when it is handed to the wrapper.
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    TrustManager candidate = trustManagers[i];
                    if (candidate instanceof X509TrustManager) {
                        customTrustManager = (X509TrustManager) candidate;
                        break;
                    }
                    i++;
                }
                // The wrapper's constructor may throw; trustManager then stays null, and null is
                // returned.
                trustManager = new FallbackTrustManager(customTrustManager);
                if (NetLog.enabled) {
                    NetLog.info("trustManagers is not null!");
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        } else {
            // No certificates given: use the platform's default trust store
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust material.
                factory.init((KeyStore) null);
                for (TrustManager candidate : factory.getTrustManagers()) {
                    if (candidate instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) candidate;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
            if (NetLog.enabled) {
                NetLog.info("trustManagers is  null!");
            }
        }
        return trustManager;
    }

    /**
     * Checks the server chain against the system trust store first, then against the given certificates.
     */
    public static final class FallbackTrustManager implements X509TrustManager {
        /**
         * Consulted first; it is set from the platform's default trust store in the constructor.
         */
        public final X509TrustManager systemTrustManager;
        /**
         * Consulted only when the system manager rejects the chain; any exception it throws then
         * reaches the caller.
         */
        public final X509TrustManager customTrustManager;

        public FallbackTrustManager(X509TrustManager customManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Same default-store lookup that createTrustManager uses when no certificates are
            // given.
            instance.init((KeyStore) null);
            TrustManager[] trustManagers = instance.getTrustManagers();
            X509TrustManager systemManager = null;
            if (trustManagers != null) {
                int length = trustManagers.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    TrustManager candidate = trustManagers[i];
                    if (candidate instanceof X509TrustManager) {
                        systemManager = (X509TrustManager) candidate;
                        break;
                    }
                    i++;
                }
            }
            this.systemTrustManager = systemManager;
            this.customTrustManager = customManager;
        }

        @Override // javax.net.ssl.X509TrustManager
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override // javax.net.ssl.X509TrustManager
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // A chain issued by a publicly trusted authority passes here; a self-signed server
                // certificate loaded from the given streams fails here and is then checked by the
                // custom manager.
                this.systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                this.customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override // javax.net.ssl.X509TrustManager
        public final X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
