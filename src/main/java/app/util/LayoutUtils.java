/*
 * Sets a StaticLayout builder to take text direction from the first strong character, defaulting
 * to left-to-right.
 */
package app.util;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;

public final class LayoutUtils {

    public static StaticLayout.Builder setLtrDirection(StaticLayout.Builder builder) {
        return builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
    }
}
