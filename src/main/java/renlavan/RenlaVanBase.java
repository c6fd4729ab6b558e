package renlavan;

import video.piecemeal.PieceType;
import video.piecemeal.PiecemealItem;

import tips.BaseTipsHolder;

/**
 * Base for keyboard tip pieces. The RenlaVanType passed in decides what isCustom() reports.
 */
public abstract class RenlaVanBase<T extends BaseTipsHolder> extends PiecemealItem<T, PiecemealItem.Config> {

    public int tipsType;

    public boolean expanded;

    public RenlaVanBase(PieceType type) {
        super(type);
    }

}
