/*
 * Turns Fresco decoded images into drawables. Static bitmaps become a BitmapDrawable, wrapped in
 * an OrientedDrawable when rotation or EXIF orientation requires it. Other image types go to an
 * optional fallback factory. CacheInitializer.ensureInitialized runs on entry and again in
 * finally, so it also runs on every exit, including thrown exceptions.
 */
package fresco.drawable;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.OrientedDrawable;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import image.cache.init.CacheInitializer;

public final class FrescoDrawableFactory implements DrawableFactory {
    public final DrawableFactory fallbackFactory;
    public final Resources resources;

    public FrescoDrawableFactory(Resources resources, DrawableFactory drawableFactory) {
        this.resources = resources;
        this.fallbackFactory = drawableFactory;
    }

    /**
     * Rotation 0 or -1 with EXIF orientation 1 (normal) or 0 counts as upright, and the plain
     * drawable is returned; for example, rotation 90 with orientation 1 gives an OrientedDrawable.
     * Non-bitmap images yield null when there is no fallback or the fallback cannot handle them.
     */
    @Override // com.facebook.imagepipeline.drawable.DrawableFactory
    public final Drawable createDrawable(CloseableImage closeableImage) {
        try {
            CacheInitializer.ensureInitialized();
            if (closeableImage instanceof CloseableStaticBitmap) {
                CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) closeableImage;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.resources, closeableStaticBitmap.getUnderlyingBitmap());
                if ((closeableStaticBitmap.getRotationAngle() == 0 || closeableStaticBitmap.getRotationAngle() == -1)
                        && (closeableStaticBitmap.getExifOrientation() == 1 || closeableStaticBitmap.getExifOrientation() == 0)) {
                    return bitmapDrawable;
                }
                return new OrientedDrawable(bitmapDrawable, closeableStaticBitmap.getRotationAngle(), closeableStaticBitmap.getExifOrientation());
            }
            DrawableFactory drawableFactory = this.fallbackFactory;
            if (drawableFactory != null && drawableFactory.supportsImageType(closeableImage)) {
                return drawableFactory.createDrawable(closeableImage);
            }
            return null;
        } finally {
            CacheInitializer.ensureInitialized();
        }
    }

    /**
     * Claims every image type, so the pipeline sends all images here and unsupported ones come
     * back as null.
     */
    @Override // com.facebook.imagepipeline.drawable.DrawableFactory
    public final boolean supportsImageType(CloseableImage closeableImage) {
        return true;
    }
}
