package account.finger;

import android.hardware.biometrics.BiometricPrompt;

public final class PromptDescriptionHelper {

    /**
     * Returns the same builder so it can be chained in the API 28 prompt setup.
     */
    public static BiometricPrompt.Builder withDescription(BiometricPrompt.Builder builder) {
        // Description displayed on biometric prompt dialog
        // "Please lightly touch the sensor to verify your fingerprint"
        return builder.setDescription("\u8bf7\u8f7b\u89e6\u611f\u5e94\u5668\u9a8c\u8bc1\u6307\u7eb9");
    }
}
