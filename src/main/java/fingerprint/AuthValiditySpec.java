/*
 * Lets generated keys be used for 300 seconds, five minutes, after each user authentication.
 */
package fingerprint;

import android.security.keystore.KeyGenParameterSpec;

public final class AuthValiditySpec {

    public static KeyGenParameterSpec.Builder setValiditySeconds(KeyGenParameterSpec.Builder paramBuilder) {
        return paramBuilder.setUserAuthenticationValidityDurationSeconds(5 * 60);
    }
}
