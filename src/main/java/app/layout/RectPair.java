/*
 * Mutable pair of Rects that LayoutHolder.initRects creates and fills.
 */
package app.layout;

import android.graphics.Rect;

public final class RectPair {
    public Rect first;
    public Rect second;
}
