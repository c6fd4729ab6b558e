package app.tips2;

import renlavan.RenlaVanBase;
import video.piecemeal.PieceView;

/**
 * Slot for keyboard tips items. It adds no members of its own.
 */
public final class RenlaVanCallback
        implements PieceView.Slot<RenlaVanBase> {
}
