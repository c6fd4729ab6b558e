/*
 * Maps each click area to the lowercase text token it is known by. contains and fromValue look a
 * token up with the same normalization, and toString returns the token instead of the constant
 * name.
 */
package org.velreren.basecard.common.ad;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * introduction: cupid点击区域
 */
@Deprecated
public enum CupidClickArea {
    AREA_UNKNOWN("undefined"),
    AREA_BUTTON("more_button"),
    AREA_ACCOUNT("head_title"),
    AREA_BLANK("blank"),
    AREA_COMMENT("comments"),
    AREA_PORTRAIT("head_ico"),
    AREA_GRAPHIC("graphic"),
    AREA_TITLE("title"),
    AREA_EXTRA_BUTTON("extra_button"),
    AREA_EXTRA_GRAPHIC("extra_graphic"),
    AREA_NEGATIVE("negative"),
    AREA_PLAYER("player"),
    AREA_BUTTON_OK("deeplink_ok"),
    AREA_BUTTON_CANCEL("deeplink_cancel");

    private final String text;

    CupidClickArea(String text) {
        this.text = text;
    }

    public static boolean contains(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Input is lowercased and trimmed before comparing, so " Head_Title " matches
        // AREA_ACCOUNT. Null or empty input has already returned false.
        value = value.toLowerCase().trim();
        for (CupidClickArea area : CupidClickArea.values()) {
            if (value.equals(area.value())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return a match case.
     *
     * @param value
     * @return matched case or null.
     */
    @Nullable
    public static CupidClickArea fromValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The tokens are distinct, so at most one constant can match. AREA_UNKNOWN comes back only
        // for the literal "undefined"; any other unmatched input gives null.
        value = value.toLowerCase().trim();
        for (CupidClickArea area : CupidClickArea.values()) {
            if (value.equals(area.value())) {
                return area;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        // String concatenation and logging therefore show "more_button" rather than "AREA_BUTTON".
        return text;
    }

    public String value() {
        return text;
    }
}
