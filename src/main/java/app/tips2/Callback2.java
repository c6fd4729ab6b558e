/*
 * Empty slot implementation that PiecemealTipsController passes to acquirePiece for its tips.
 */
package app.tips2;

import video.piecemeal.PieceView;
import player.base.sync.BottomTipsPresenter;

public final class Callback2 implements PieceView.Slot<BottomTipsPresenter> {
}
