package fingerprint.sdk.api.core.exception;

/** Checked exception of the device fingerprint SDK, e.g. "FingerPrint is expired". */
public class FingerPrintException extends Exception {
    public FingerPrintException(String message) {
        super(message);
    }
}
