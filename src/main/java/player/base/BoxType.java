/*
 * Wraps an integer box code as a PieceType. Code 0 is reported as custom, and equality and the
 * printed name both depend on the code alone.
 */
package player.base;

import androidx.annotation.Nullable;

import video.piecemeal.PieceType;

public final class BoxType implements PieceType {
    public final int type;

    public BoxType(int i) {
        this.type = i;
    }

    @Override
    public final boolean isCustom() {
        return type == 0;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Identity short-circuits to true; otherwise only another BoxType with the same code is
        // equal, so two separately built BoxType(1) instances compare equal.
        if (this != obj) {
            if (obj instanceof BoxType) {
                BoxType other = (BoxType) obj;
                return this.type == other.type;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        // Codes 0 to 4 have names; any other code, for example new BoxType(7), prints "UNKNOWN".
        int i = this.type;
        switch (i) {
            case 0:
                return "BOX_TYPE_CUSTOM";
            case 1:
                return "BOX_TYPE_COMMON";
            case 2:
                return "BOX_TYPE_COMMON_SPANNABLE";
            case 3:
                return "BOX_TYPE_NEXT_TV";
            case 4:
                return "BOX_TYPE_DOLBY";
            default:
                return "UNKNOWN";
        }
    }
}
