/*
 * Static helper that sets the text alignment of the StaticLayout.Builder passed in, changing that
 * builder in place.
 */
package app.util;

import android.text.Layout;
import android.text.StaticLayout;

public final class BuilderAlignment {
    public static void applyAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }
}
