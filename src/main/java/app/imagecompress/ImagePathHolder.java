/*
 * Keeps one nullable image path in a static field shared across the process.
 */
package app.imagecompress;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ImagePathHolder {

    @Nullable
    public static String path;
}
