/*
 * Holds one final LandscapeViewPresenterImpl reference, set only at construction.
 */
package app.landscape;

public final class PlayerHolder {

    public final LandscapeViewPresenterImpl playerContext;

    public PlayerHolder(LandscapeViewPresenterImpl presenter) {
        this.playerContext = presenter;
    }
}
