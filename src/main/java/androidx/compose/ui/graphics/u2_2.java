/*
 * Wraps either an RGB color space or a ChangeFaceActivity: with a color space it applies the
 * electro-optical transfer function, and with the activity it passes a boolean activity result on
 * to the gallery view.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.iqiyi.evvolio.publish.face.ChangeFaceActivity;
import com.iqiyi.evvolio.publish.gallery.GalleryView;

public final class u2_2 implements DoubleFunction, ActivityResultCallback {
    /**
     * The held object must match the role used; calling the other method casts it to the wrong
     * type and throws ClassCastException.
     */
    public final Object a;

    public u2_2(Object wrappedObject) {
        this.a = wrappedObject;
    }

    @Override
    public double invoke(double value) {
        return ((ColorSpace.Rgb) ((ColorSpace) this.a)).getEotf().applyAsDouble(value);
    }

    @Override
    public void onActivityResult(Object result) {
        // A null result throws NullPointerException when unboxed; true or false is passed on
        // unchanged whenever the gallery view exists.
        boolean isSuccess = (Boolean) result;
        GalleryView galleryView = ((ChangeFaceActivity) this.a).galleryView;
        if (galleryView != null) {
            galleryView.onTakePhotoResult(isSuccess);
        }
    }
}
