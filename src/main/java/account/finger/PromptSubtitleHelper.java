/*
 * Sets an empty subtitle on a BiometricPrompt builder and returns the builder for chaining.
 */
package account.finger;

import android.hardware.biometrics.BiometricPrompt;

public final class PromptSubtitleHelper {

    public static BiometricPrompt.Builder withSubtitle(BiometricPrompt.Builder builder) {
        return builder.setSubtitle("");
    }
}
