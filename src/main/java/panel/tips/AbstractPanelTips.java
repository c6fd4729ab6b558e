/*
 * Common base for panel tip pieces: binds a BaseTipsView subtype to PiecemealItem with the default
 * Config and forwards the piece type.
 */
package panel.tips;

import player.tips.BaseTipsView;
import video.piecemeal.PieceType;
import video.piecemeal.PiecemealItem;

public abstract class AbstractPanelTips<T extends BaseTipsView> extends PiecemealItem<T, PiecemealItem.Config> {
    public AbstractPanelTips(PieceType pieceType) {
        super(pieceType);
    }
}
