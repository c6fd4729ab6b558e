/*
 * Mutable index and max value, starting at -1 and Integer.MIN_VALUE.
 */
package app.state4;

public final class IndexState {
    public int index = -1;
    public int maxValue = Integer.MIN_VALUE;
}
