/*
 * Loads the app's certificate text and keeps a hash of it in a static field. loadCertContent first
 * looks in a large-string preference store, then in a fallback store, both under a key that
 * includes the package name. Only if both are empty does it read the "<package>.cert.pem" asset.
 * Text read from the asset is Base64-encoded and saved back, so later loads find it in a store and
 * decode it. getCachedCert returns the hash and runs a load only when no hash has been set yet.
 */
package app.cert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.design.AuthTypeUtils;
import app.zaldaza.ExceptionUtils2;
import app.crypto2.CertHasher;
import app.deviceid.QyIdStore;

import debug.DebugLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.velreren.basecore.io.sp.SPBigStringFileFactory;

public final class CertificateLoader {

    /**
     * Holds CertHasher's hash of the raw certificate text, not the text itself. It stays null
     * until a load finds text, so getCachedCert keeps retrying the load while no source has a
     * certificate.
     */
    public static String cachedCert;

    public static String getCachedCert(Context context) {
        if (!TextUtils.isEmpty(cachedCert)) {
            return cachedCert;
        }
        loadCertContent(context);
        return cachedCert;
    }

    /**
     * Returns the raw certificate text, or "" if nothing is found. Stored copies are Base64, so
     * text found in a store is decoded at the end of this method.
     */
    public static String loadCertContent(Context context) {
        String certBase64 = "";
        String certRaw = "";
        // reads the store up front so its class is initialised before use
        Object primaryStore = QyIdStore.primaryStore;
        String cached;

        try {
            String key = "key_cert_content_" + context.getPackageName();
            cached = SPBigStringFileFactory.getInstance(context).getKeySync(key, "");
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_PrefUtil", "getCertContent#bigSP:", cached);
            }
            if (TextUtils.isEmpty(cached)) {
                cached = QyIdStore.fallbackStore.readString(context, "iqid_v2", key);
            }
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
            cached = "";
        }

        if (TextUtils.isEmpty(cached)) {
            try {
                String assetName = context.getPackageName() + ".cert.pem";
                InputStream is = context.getAssets().open(assetName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line terminators and each line gets '\n' added back. So "A\r\nB"
                // becomes "A\nB\n", and the result always ends with a newline.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append('\n');
                }
                cached = sb.toString();
            } catch (Throwable e) {
                ExceptionUtils2.reportThrowable(e);
                cached = "";
            }

            if (!TextUtils.isEmpty(cached)) {
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        byte[] bytes = cached.getBytes("UTF-8");
                        // Flag 2 is Base64.NO_WRAP, which produces one line with no line breaks.
                        byte[] encoded = Base64.encode(bytes, 2);
                        certBase64 = new String(encoded);
                    } catch (Exception e) {
                        ExceptionUtils2.reportException(e);
                    }
                }

                // The text is saved only if encoding worked, so a failed encode leaves the stores
                // empty and the next call reads the asset again.
                if (!TextUtils.isEmpty(certBase64)) {
                    QyIdStore.saveCertContent(context, certBase64);
                }

                // certRaw takes the asset text and cached takes its Base64 form, so the decode
                // step below is skipped for this path.
                certRaw = cached;
                cached = certBase64;
            }
        }

        // This runs only when the text came from a store, because certRaw is then still empty.
        if (TextUtils.isEmpty(certRaw) && !TextUtils.isEmpty(cached)) {
            certRaw = AuthTypeUtils.decodeBase64(cached);
        }

        if (!TextUtils.isEmpty(certRaw)) {
            String hashed = CertHasher.hash(certRaw);
            cachedCert = hashed;
        }

        return certRaw;
    }
}
