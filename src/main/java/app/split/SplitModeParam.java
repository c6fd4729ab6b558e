package app.split;

/**
 * The request passed to openSplitMode by the player view; the presenter reads none of it yet.
 */
public final class SplitModeParam {
}
