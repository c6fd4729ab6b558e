/*
 * Mutable holder of a char array b, two positions c and d, and an int a; a() returns d minus c,
 * for example 3 for c=2 and d=5, and a negative value when d is less than c.
 */
package androidx.compose.foundation.text.input.internal;

import org.jetbrains.annotations.NotNull;

public final class u0_2 {
    public int a;
    @NotNull
    public char[] b;
    public int c;
    public int d;

    public final int a() {
        return this.d - this.c;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
