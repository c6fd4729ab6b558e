/*
 * Callback that paints onto a Canvas supplied by its caller.
 */
package app.widget2;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

public interface CanvasDrawer {

    void draw(@NotNull Canvas canvas);
}
