/*
 * Mutable rectangle edges plus an integer flags field.
 */
package ui.scroll;

public final class Bounds {
    public int left, top, right, bottom;

    public int flags;
}
