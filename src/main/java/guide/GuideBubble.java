package guide;

/**
 * The first-show guide bubble of the player's cast button (AbsPlayerDrameLioLayer keeps one).
 * Type only: no member is called through it in the tree.
 */
public interface GuideBubble {
}
