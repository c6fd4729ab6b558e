package player.controller;

/**
 * The page data repository that the video view hands to its landscape top presenter.
 */
public interface ComponentHolder {
}
