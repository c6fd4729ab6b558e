package video.piecemeal;

/**
 * The kind of a piecemeal piece (a tip, a box, a panel tip). Type 0 is the custom piece.
 */
public interface PieceType {
    boolean isCustom();

    int getType();
}
