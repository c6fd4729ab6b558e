/*
 * A Canvas that draws directly into the supplied Bitmap.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapCanvas extends Canvas {
    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
