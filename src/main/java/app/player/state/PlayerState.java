/*
 * Holds a mutable enabled flag and an integer mode, with no behavior.
 */
package app.player.state;

public final class PlayerState {
    public boolean enabled;

    public int mode;
}
