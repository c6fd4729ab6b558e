/*
 * Mutable pair of a count and a visibility flag, starting at 0 and false.
 */
package playstate;

public final class PlayStatus {
    public int count;
    public boolean visible;
}
