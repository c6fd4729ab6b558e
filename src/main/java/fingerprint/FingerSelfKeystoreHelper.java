/*
 * Manages the fingerprint signing key kept in the Android keystore under a per-user alias.
 * isFingerEnabled first trusts a stored auth type; otherwise it needs both a saved config flag and
 * a readable private key entry. When the flag is set but the key is gone, it clears the stored
 * state. signData decodes a Base64 challenge, signs it with SHA256withECDSA through
 * createSignature, and returns the Base64 signature or an empty string. Keystore and signing
 * failures are reported and logged rather than thrown, and createSignature deletes the alias entry
 * when the key cannot be used.
 */
package fingerprint;

import android.util.Base64;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import passport.module.PassportUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

public final class FingerSelfKeystoreHelper {
    /**
     * Auth types 1 and 2 return true and 0 returns false without touching the keystore; any other
     * value falls through to the flag and key checks below.
     */
    public static boolean isFingerEnabled() {

        switch (FingerprintPrefs.getFingerAuthType()) {
            case 1:
            case 2:
                return true;
            case 0:
                return false;
        }

        boolean isCreatedPrivate  = ScrollBridgeUtil.getBooleanConfig("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", "com.iqiyi.passportsdk.SharedPreferences", false);
        // getPrivateKeyEntry also sends a pingback when no entry is found.
        boolean isEnabledKeystore = getPrivateKeyEntry() != null;

        // A set flag without a usable key entry clears the stored fingerprint state, and the
        // method then returns false.
        if (isCreatedPrivate && !isEnabledKeystore) {
            FingerprintPrefs.clearState();
        }

        if (isCreatedPrivate && isEnabledKeystore) {
            return true;
        }

        return false;
    }

    /**
     * Example: a Base64 challenge is decoded to raw bytes and signed, and the signature bytes come
     * back as Base64 without line breaks. A null signature or a SignatureException yields an empty
     * string. Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
     * caught here.
     */
    public static String signData(String base64ChallengeData) {
        try {
            byte[] decodedChallengeData = Base64.decode(base64ChallengeData, Base64.NO_WRAP);

            Signature signature = createSignature();
            if (signature == null) return "";

            signature.update(decodedChallengeData);

            byte[] signatureBytes = signature.sign();
            return Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
        } catch (SignatureException e) {
            ExceptionUtils2.reportNamedException("FingerSelfKeytoreHelper---->", e);
            Logger2.log("FingerSelfKeytoreHelper---->", "getBase64SignData SignatureException : " + e.getMessage());
        }

        return "";
    }
    /**
     * The alias is a fixed prefix plus the fingerprint user id, so different user ids get separate
     * key entries; createSignature deletes entries by this same alias.
     */
    public static String getKeyAlias() {
        return "IQIYI_FINGER_" + PassportUtil.getFingerUserId();
    }

    @Nullable
    public static KeyStore getKeyStore() {
        // The Android keystore must be loaded, here with a null parameter, before it can be
        // queried; any failure returns null after reporting.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        } catch (KeyStoreException e) {
            ExceptionUtils2.reportNamedException("FingerSelfKeytoreHelper---->", e);
            Logger2.log("FingerSelfKeytoreHelper---->", "getKeyStore: KeyStoreException: " + e.getMessage());

        } catch (IOException | NoSuchAlgorithmException | CertificateException e) {
            ExceptionUtils2.reportNamedException("FingerSelfKeytoreHelper---->", e);
            Logger2.log("FingerSelfKeytoreHelper---->", "getKeyStore: " + e.getMessage());
        }
        return null;
    }

    @Nullable
    public static KeyStore.PrivateKeyEntry getPrivateKeyEntry() {
        String alias = PassportUtils.isInvalidString("") ? getKeyAlias() : "";

        KeyStore.Entry keyStoreEntry = null;

        KeyStore keyStore = getKeyStore();
        if (keyStore != null) {
            try {
                // The entry is read with no protection parameter; read errors are reported and
                // then handled like a missing entry.
                keyStoreEntry = keyStore.getEntry(alias, null);
            } catch (KeyStoreException | NoSuchAlgorithmException |
                    UnrecoverableEntryException | UnsupportedOperationException e) {
                ExceptionUtils2.reportNamedException("FingerSelfKeytoreHelper---->", e);
                Logger2.log("FingerSelfKeytoreHelper---->", "getPrivateEntry:" + e.getMessage());
            }
        }

        // A missing entry, including one that is missing because the keystore could not be opened,
        // sends a fingerprint pingback with code 1 before returning null.
        if (keyStoreEntry == null) {
            PingbackUtils.sendFingerprintPingback(1, "");
            Logger2.log("FingerSelfKeytoreHelper---->", "keyStoreEntry == null");
            return null;
        }

        // Entries of any other kind are logged and yield null.
        if (keyStoreEntry instanceof KeyStore.PrivateKeyEntry) {
            return (KeyStore.PrivateKeyEntry) keyStoreEntry;
        }
        Logger2.log("FingerSelfKeytoreHelper---->", "getPrivateEntry == null");
        return null;
    }

    /**
     * Returns a SHA256withECDSA Signature initialised with the stored private key. On
     * NoSuchAlgorithmException the result is null, because getInstance itself failed. On
     * InvalidKeyException the Signature object is returned uninitialised. signData's update then
     * throws SignatureException, which signData turns into an empty string.
     */
    public static Signature createSignature() {
        Signature signature = null;
        try {
            signature = Signature.getInstance("SHA256withECDSA");

            KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry();
            PrivateKey privateKey = null;
            if (privateKeyEntry != null) {
                privateKey = privateKeyEntry.getPrivateKey();
            } else {
                Logger2.log("FingerSelfKeytoreHelper---->", "getPrivateKey failed");
            }
            signature.initSign(privateKey);
        } catch (NoSuchAlgorithmException e) {
            ExceptionUtils2.reportNamedException("FingerSelfKeytoreHelper---->", e);
            Logger2.log("FingerSelfKeytoreHelper---->", "NoSuchAlgorithmException : " + e.getMessage());

            // Deletes the entry under the current user's alias when it exists; a keystore error
            // during this cleanup is only reported.
            String alias = getKeyAlias();
            KeyStore keyStore = getKeyStore();
            if (keyStore != null) {
                try {
                    if (keyStore.containsAlias(alias)) {
                        keyStore.deleteEntry(alias);
                    }
                } catch (KeyStoreException err) {
                    ExceptionUtils2.reportException(err);
                }
            }

        } catch (InvalidKeyException e2) {
            ExceptionUtils2.reportNamedException("FingerSelfKeytoreHelper---->", e2);
            Logger2.log("FingerSelfKeytoreHelper---->", "InvalidKeyException : " + e2.getMessage());

            // Same cleanup as the branch above, run when initSign rejects the key.
            String alias = getKeyAlias();
            KeyStore keyStore = getKeyStore();
            if (keyStore != null) {
                try {
                    if (keyStore.containsAlias(alias)) {
                        keyStore.deleteEntry(alias);
                    }
                } catch (KeyStoreException err) {
                    ExceptionUtils2.reportException(err);
                }
            }

        }
        return signature;
    }
}
