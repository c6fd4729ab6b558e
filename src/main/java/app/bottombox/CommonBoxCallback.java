package app.bottombox;

import player.base.BaseBoxProvider;

import video.piecemeal.PieceView;

/**
 * Slot callback passed when acquiring box pieces.
 */
public final class CommonBoxCallback implements PieceView.Slot<BaseBoxProvider> {
}
