/*
 * Identifies a bottom-tip kind by an int code for the piecemeal framework. Each tips presenter
 * passes one of these constants to its constructor, and getType returns it unchanged. isCustom is
 * true only for code 0, and toString maps a code to its constant's name.
 */
package player.base.sync;

import androidx.annotation.NonNull;

import video.piecemeal.PieceType;

public final class TipsType implements PieceType {
    /**
     * Any int is accepted; a code outside 0 to 9 is kept as given and prints as UNKNOWN.
     */
    public final int type;

    public TipsType(int type) {
        this.type = type;
    }

    public static final int BOTTOM_TIPS_CUSTOM = 0;
    public static final int BOTTOM_TIPS_COMMON = 1;
    public static final int BOTTOM_TIPS_COMMON_SPANNABLE = 2;
    public static final int BOTTOM_TIPS_RATE = 3;
    public static final int BOTTOM_TIPS_DOLBY = 4;
    public static final int BOTTOM_TIPS_SPEED = 5;
    public static final int BOTTOM_TIPS_SUBTITLE = 6;
    public static final int BOTTOM_TIPS_LANGUAGE = 7;
    public static final int BOTTOM_TIPS_BARRAGE = 8;
    public static final int BOTTOM_TIPS_SKIP = 9;

    @Override
    public boolean isCustom() {
        // Goes through getType, so it tests the stored code against 0.
        return getType() == BOTTOM_TIPS_CUSTOM;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    @NonNull
    public String toString() {
        // Stays the default for any code without a case, e.g. new TipsType(12) prints UNKNOWN,
        // while 3 prints BOTTOM_TIPS_RATE.
        String type = "UNKNOWN";
        switch (this.type) {
            case BOTTOM_TIPS_CUSTOM: {
                type = "BOTTOM_TIPS_CUSTOM";
                break;
            }
            case BOTTOM_TIPS_COMMON: {
                type = "BOTTOM_TIPS_COMMON";
                break;
            }
            case BOTTOM_TIPS_COMMON_SPANNABLE: {
                type = "BOTTOM_TIPS_COMMON_SPANNABLE";
                break;
            }
            case BOTTOM_TIPS_RATE: {
                type = "BOTTOM_TIPS_RATE";
                break;
            }
            case BOTTOM_TIPS_DOLBY: {
                type = "BOTTOM_TIPS_DOLBY";
                break;
            }
            case BOTTOM_TIPS_SPEED: {
                type = "BOTTOM_TIPS_SPEED";
                break;
            }
            case BOTTOM_TIPS_SUBTITLE: {
                type = "BOTTOM_TIPS_SUBTITLE";
                break;
            }
            case BOTTOM_TIPS_LANGUAGE: {
                type = "BOTTOM_TIPS_LANGUAGE";
                break;
            }
            case BOTTOM_TIPS_BARRAGE: {
                type = "BOTTOM_TIPS_BARRAGE";
                break;
            }
            case BOTTOM_TIPS_SKIP: {
                type = "BOTTOM_TIPS_SKIP";
                break;
            }
        }
        return type;
    }
}
