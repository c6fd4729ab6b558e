/*
 * Turns a successful fingerprint match into a result for the dialog's listener, with the work
 * chosen by the dialog's mode. In mode 0 it reads the key held by FingerSelfKeystoreHelper and
 * reports its Base64 public key together with a Base64-encoded JSON of the PEM certificate chain.
 * Any other mode signs the challenge kept in AccountManager, stores the signature as the account's
 * udid token, and reports it. Failures in either branch are logged and turned into onAuthFailed or
 * onAuthNoResponse calls rather than results.
 */
package account.finger;

import android.util.Base64;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import fingerprint.FingerSelfKeystoreHelper;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import org.json.JSONException;
import org.json.JSONObject;
import passport.account2.AccountManager;

public final class FingerAuthSuccessHandler {
    /**
     * Supplies both the mode that selects the branch and the listener that receives the result.
     * Both are read when onSucceeded runs, not when the handler is built.
     */
    public final FingerAuthDialog dialog;

    public FingerAuthSuccessHandler(FingerAuthDialog dialog) {
        this.dialog = dialog;
    }

    public void onSucceeded() {
        Logger2.log("PsdkIqiyiFingerDialog-->", "onSucceeded");

        if (dialog.mode == 0) {
            Certificate certificate = null;
            // A missing entry leaves certificate null, which later gives an empty public key and
            // then the failure callback.
            KeyStore.PrivateKeyEntry entry = FingerSelfKeystoreHelper.getPrivateKeyEntry();
            if (entry != null) {
                certificate = entry.getCertificate();
            }
            else {
                Logger2.log("FingerSelfKeytoreHelper---->", "getCertificate == null");
            }
            String base64PublicKey;
            if (certificate != null) {
                // NO_WRAP keeps the Base64 text on one line with no line breaks inside it.
                base64PublicKey = Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
            }
            else {
                Logger2.log("FingerSelfKeytoreHelper---->", "getBase64PublicKey failed");
                base64PublicKey = "";
            }

            // certificate chain as a JSON object of PEM strings, Base64-encoded; stays empty on any failure
            String base64Cert = "";
            KeyStore keyStore = FingerSelfKeystoreHelper.getKeyStore();
            if (keyStore != null) {
                Certificate[] certificateChain = null;
                try {
                    // Any exception here is logged and leaves the chain null, so base64Cert stays
                    // empty.
                    certificateChain = keyStore.getCertificateChain(FingerSelfKeystoreHelper.getKeyAlias());
                }
                catch (Exception e) {
                    ExceptionUtils2.printStackTrace("FingerSelfKeytoreHelper---->", e);
                    Logger2.log("FingerSelfKeytoreHelper---->", "KeyStoreException : " + e.getMessage());
                }
                if (certificateChain != null) {
                    JSONObject certJson = new JSONObject();
                    try {
                        // Each certificate is keyed by its index as a string; e.g. a chain of two
                        // gives {"0":"-----BEGIN CERTIFICATE-----\n…","1":"…"}. That JSON text is
                        // then Base64-encoded as a whole.
                        for (int i = 0; i < certificateChain.length; i++) {
                            String encoded = Base64.encodeToString(certificateChain[i].getEncoded(), Base64.NO_WRAP);
                            certJson.put(String.valueOf(i),
                                    "-----BEGIN CERTIFICATE-----\n" + encoded + "\n-----END CERTIFICATE-----");
                        }
                        // The JSON holds only ASCII (digit keys, Base64 bodies, fixed headers), so
                        // the charset getBytes uses does not change the bytes.
                        base64Cert = Base64.encodeToString(certJson.toString().getBytes(), Base64.NO_WRAP);
                    }
                    catch (JSONException e) {
                        ExceptionUtils2.printStackTrace("FingerSelfKeytoreHelper---->", e);
                        Logger2.log("FingerSelfKeytoreHelper---->", "JSONException : " + e.getMessage());
                    }
                    catch (CertificateEncodingException e) {
                        ExceptionUtils2.printStackTrace("FingerSelfKeytoreHelper---->", e);
                        Logger2.log("FingerSelfKeytoreHelper---->",
                                "CertificateEncodingException : " + e.getMessage());
                    }
                }
            }
            else {
                Logger2.log("FingerSelfKeytoreHelper---->", "getBase64PERMJsonString, keyStore == null");
            }

            // Both values go through PassportUtils.isInvalidString. When either fails that check,
            // the listener gets onAuthFailed and neither value is passed on.
            if (PassportUtils.isInvalidString(base64PublicKey) || PassportUtils.isInvalidString(base64Cert)) {
                Logger2.log("PsdkIqiyiFingerDialog-->", "callbackForFailed, base64PublicKey is : " + base64PublicKey
                        + " base64Cert is : " + base64Cert);
                dialog.listener.onAuthFailed();
                return;
            }

            Logger2.log("PsdkIqiyiFingerDialog-->", "callbackForSuccess");
            // mainText carries the public key and note carries the encoded certificate chain.
            dialog.listener.onAuthSucceeded(base64PublicKey, base64Cert);
            return;
        }

        try {
            // The string signed below is AccountManager's level field, taken here as the
            // challenge.
            String udidChallenge = AccountManager.getInstance().level;
            if (PassportUtils.isInvalidString(udidChallenge)) {
                Logger2.log("PsdkIqiyiFingerDialog-->", "callbackForFailed default");
                dialog.listener.onAuthFailed();
                return;
            }

            // An invalid signature string is reported as no response. An exception thrown while
            // signing reaches the catch and is reported as a failure instead.
            String signatureBase64 = FingerSelfKeystoreHelper.signData(udidChallenge);
            if (PassportUtils.isInvalidString(signatureBase64)) {
                Logger2.log("PsdkIqiyiFingerDialog-->", "response is null");
                dialog.listener.onAuthNoResponse();
            }
            else {
                // The signature is stored on the shared AccountManager before the listener runs,
                // so code in the listener can already read udidToken.
                AccountManager.getInstance().udidToken = signatureBase64;
                dialog.listener.onAuthSucceeded(signatureBase64, null);
            }
        }
        catch (Exception e) {
            Logger2.log("PsdkIqiyiFingerDialog-->", e.getMessage());
            Logger2.log("PsdkIqiyiFingerDialog-->", "callbackForFailed default");
            dialog.listener.onAuthFailed();
        }
    }
}
