/*
 * Wraps an integer piece type for the keyboard tip pieces. getType returns it unchanged, and
 * isCustom is true only for 0. toString labels 0 and 1, and every other value as UNKNOWN.
 */
package renlavan;

import androidx.annotation.NonNull;

import video.piecemeal.PieceType;

public final class RenlaVanType implements PieceType {

    public final int value;

    public RenlaVanType(int value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return value;
    }

    @Override
    public boolean isCustom() {
        return value == 0;
    }

    @NonNull
    @Override
    public String toString() {
        switch (value) {
            case 1:
                return "KEYBOARD_TIPS_COMMON";
            case 0:
                return "KEYBOARD_TIPS_CUSTOM";
            default:
                return "UNKNOWN";
        }
    }

}
