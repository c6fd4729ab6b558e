/*
 * Mutable box for a single boolean flag, false until set.
 */
package app.parse;

public final class FlagHolder {
    public boolean enabled;
}
