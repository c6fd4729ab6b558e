/*
 * Holds three static slots for an image bitmap, a canvas and a draw scope. All three start null,
 * and because they are static and mutable, every caller in the process shares the same three
 * values.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope;

import org.jetbrains.annotations.Nullable;

public final class CanvasDrawCache {
    @Nullable
    public static ImageBitmap cachedImage;
    @Nullable
    public static Canvas cachedCanvas;
    @Nullable
    public static CanvasDrawScope cachedDrawScope;
}
