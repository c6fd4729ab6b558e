/*
 * Reads a string extra from an Intent. Any exception, including the one a null intent causes, is
 * printed and becomes a null return.
 */
package app.intentutil;

import android.content.Intent;

import androidx.annotation.Nullable;

public final class IntentUtils {
    @Nullable
    public static String getStringExtra(Intent intent, String name) {
        try {
            return intent.getStringExtra(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
