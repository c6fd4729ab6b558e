package androidx.compose.foundation.text.selection;

/**
 * Provides a static method that takes no arguments and does nothing.
 */
public final class NoOpHelperK {
    public static void noOp() {
    }
}
