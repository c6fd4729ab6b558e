/*
 * Static helper that sets how the StaticLayout.Builder passed in truncates overflowing text.
 */
package app.util;

import android.text.StaticLayout;
import android.text.TextUtils;

public final class BuilderEllipsize {
    public static void applyEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }
}
