/*
 * Reads the platform's scaled horizontal and vertical scroll factors from a ViewConfiguration.
 */
package androidx.compose.foundation.gestures;

import android.view.ViewConfiguration;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

/**
 * Both ViewConfiguration getters exist only from API 26, hence the level requirement on the class.
 */
@RequiresApi(26)
public final class ScrollFactors {
    public static float horizontalScrollFactor(@NotNull ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float verticalScrollFactor(@NotNull ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }
}
