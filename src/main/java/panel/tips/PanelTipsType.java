/*
 * Immutable integer tag for panel tip pieces; both the custom check and the readable name are
 * derived from that single value.
 */
package panel.tips;

import androidx.annotation.NonNull;

import video.piecemeal.PieceType;

public final class PanelTipsType implements PieceType {
    public final int type;

    public PanelTipsType(int type) {
        this.type = type;
    }

    @Override // video.piecemeal.PieceType
    public final boolean isCustom() {
        // Only type 0 (PANEL_TIPS_CUSTOM) counts as a custom piece.
        return this.type == 0;
    }

    @Override // video.piecemeal.PieceType
    public final int getType() {
        return this.type;
    }

    @Override
    @NonNull
    public final String toString() {
        int type = this.type;
        // Maps 0 to PANEL_TIPS_CUSTOM, 1 to PANEL_TIPS_COMMON, and any other value, such as 2 or
        // -1, to UNKNOWN.
        return type != 0 ? type != 1 ? "UNKNOWN" : "PANEL_TIPS_COMMON" : "PANEL_TIPS_CUSTOM";
    }
}
