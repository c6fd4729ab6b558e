/*
 * Makes keys built from the given builder usable only after user authentication.
 */
package fingerprint;

import android.security.keystore.KeyGenParameterSpec;

public final class AuthRequiredSpec {

    public static KeyGenParameterSpec.Builder requireUserAuth(KeyGenParameterSpec.Builder paramBuilder) {
        return paramBuilder.setUserAuthenticationRequired(true);
    }
}
