/*
 * Holds a Paint with item and cache lists and a volatile dirty flag.
 */
package graphics.paint;

import android.graphics.Paint;

import java.util.ArrayList;

public final class PaintState {
    public Paint paint;
    public ArrayList items;

    public ArrayList cache;

    public volatile boolean dirty;
}
