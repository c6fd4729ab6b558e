/*
 * A mutable bag of player state; the ints start at zero and all three flags start false.
 */
package app.player3;

public final class PlayerStatusHolder {
    public int orientation;
    public int videoHeight;
    public int videoWidth;
    public boolean isLocked = false;
    public boolean isFullScreen = false;
    public boolean isPlaying = false;
}
