/*
 * Lazily created shared releaser that recycles a bitmap when its reference is released; the object
 * passed must be a Bitmap, or the cast throws.
 */
package app.bitmap;

import android.graphics.Bitmap;

import com.facebook.common.references.ResourceReleaser;

public final class BitmapRecycler implements ResourceReleaser {
    public static BitmapRecycler instance;

    public static BitmapRecycler getInstance() {
        if (instance == null) {
            instance = new BitmapRecycler();
        }
        return instance;
    }

    @Override
    public final void release(Object obj) {
        ((Bitmap) obj).recycle();
    }
}
