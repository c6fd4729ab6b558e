/*
 * Contract for a drawable layer. prepare, reset and setVisible return a DrawLayer, which allows
 * calls to be chained.
 */
package app.drawing;

import android.graphics.Canvas;

public interface DrawLayer {
    void destroy();

    boolean draw(Canvas canvas);

    void invalidate();

    DrawLayer prepare();

    DrawLayer reset();

    DrawLayer setVisible(boolean visible);
}
