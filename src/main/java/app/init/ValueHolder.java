/*
 * Mutable box for one untyped value; it starts null and has no synchronization.
 */
package app.init;

public final class ValueHolder {
    public Object value;
}
