package androidx.compose.foundation.text.selection;

/**
 * Provides a static method whose body is empty, so calling it has no effect.
 */
public final class NoOpHelperP {
    public static void noOp() {
    }
}
