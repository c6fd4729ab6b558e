package app.ui.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class NullStrings {

    /**
     * Returns true if the string is null or 0-length or "null".
     *
     * @param str the string to be examined
     * @return true if str is null, zero length or "null"
     */
    public static boolean isEmptyOrNull(@Nullable CharSequence str) {
        // Matches only the exact lowercase "null"; "NULL" or padded text returns false.
        if (!TextUtils.isEmpty(str)) {
            return str.equals("null");
        } else {
            return true;
        }
    }
}
