package app.split;

/**
 * What opening split-screen mode hands back to the player view: the presenter that runs the mode.
 */
public interface SplitModeResult {
}
