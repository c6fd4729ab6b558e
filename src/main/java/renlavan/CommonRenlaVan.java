package renlavan;

import tips.DefaultTipsHolder;

public final class CommonRenlaVan extends RenlaVanBase<DefaultTipsHolder> {

    public CommonRenlaVan() {
        // Built with type value 0, so RenlaVanType.isCustom() returns true for this piece.
        super(new RenlaVanType(0));
    }

}
