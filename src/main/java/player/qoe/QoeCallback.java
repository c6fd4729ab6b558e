package player.qoe;

/**
 * The quality-of-experience callback QYVideoView creates when it initialises and drops on release.
 * Type only: no member of it is called in the tree.
 */
public final class QoeCallback {
}
