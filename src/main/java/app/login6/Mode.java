/*
 * Value type wrapping an int, with five predefined constants for 0 to 4. Equality and hashing
 * depend only on value, so new Mode(2) equals THIRD and can replace it as a map key.
 */
package app.login6;

import java.util.Arrays;

public final class Mode {
    public static final Mode FIRST = new Mode(0);
    public static final Mode SECOND = new Mode(1);
    public static final Mode THIRD = new Mode(2);
    public static final Mode FOURTH = new Mode(3);
    public static final Mode FIFTH = new Mode(4);
    public final int value;

    public Mode(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        Mode mode = (Mode) o;

        return value == mode.value;
    }

    @Override
    public final int hashCode() {
        // Boxing value into an array gives a hash of 31 + value, consistent with equals.
        return Arrays.hashCode(new Object[]{value});
    }
}
