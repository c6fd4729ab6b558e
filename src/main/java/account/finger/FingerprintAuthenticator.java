/*
 * Shared contract for the version-specific fingerprint prompts that FingerAuthDialog starts.
 */
package account.finger;

import android.os.CancellationSignal;
import androidx.annotation.NonNull;

public interface FingerprintAuthenticator {
    void authenticate(@NonNull CancellationSignal signal, @NonNull FingerAuthSuccessHandler listener);
}
