/*
 * Static method with an empty body. Calling it has no effect.
 */
package androidx.compose.foundation.text.input.internal;

public final class k0 {
    public static void a() {
    }
}
