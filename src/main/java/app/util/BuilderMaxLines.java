/*
 * Static helper that caps the number of lines on the StaticLayout.Builder passed in.
 */
package app.util;

import android.text.StaticLayout;

public final class BuilderMaxLines {
    public static void applyMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }
}
