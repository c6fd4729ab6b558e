package androidx.compose.foundation.text.selection;

/**
 * Provides a single static method that performs no work when invoked.
 */
public final class NoOpHelperR {
    public static void noOp() {
    }
}
