/*
 * Thin wrappers around platform APIs for a keystore key spec, fingerprint authentication and
 * StaticLayout indents.
 */
package app.util;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;

import account.finger.FingerprintPromptApi23;

public final class SecurityLayoutUtils {

    public static KeyGenParameterSpec.Builder createAesKeyBuilder() {
        // Purpose 3 is PURPOSE_ENCRYPT combined with PURPOSE_DECRYPT, under the alias
        // "AesKeyAlias".
        return new KeyGenParameterSpec.Builder("AesKeyAlias", 3);
    }

    public static void authenticateFingerprint(FingerprintManager fingerprintManager, CancellationSignal cancellationSignal, FingerprintPromptApi23.FingerprintAuthCallbackApi23 callback) {
        // No crypto object is passed, so a success only reports a recognized fingerprint and
        // unlocks no key.
        fingerprintManager.authenticate(null, cancellationSignal, 0, callback, null);
    }

    public static void setIndents(StaticLayout.Builder builder, int[] iArr, int[] iArr2) {
        builder.setIndents(iArr, iArr2);
    }
}
