package renlavan;

import tips.NormalTipsHolder;

public final class CustomRenlaVan extends RenlaVanBase<NormalTipsHolder> {

    public String customText;

    public CustomRenlaVan() {
        // Built with type value 1, so RenlaVanType.isCustom() returns false for this piece.
        super(new RenlaVanType(1));
    }
}
