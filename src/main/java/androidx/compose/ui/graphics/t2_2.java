/*
 * The role depends on the held object: when it holds an RGB color space it applies that space's
 * opto-electronic transfer function, and when it holds a ChangeFaceActivity it handles an activity
 * result by asking the gallery view to take a photo.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.iqiyi.evvolio.publish.face.ChangeFaceActivity;
import com.iqiyi.evvolio.publish.gallery.GalleryView;

public final class t2_2 implements DoubleFunction, ActivityResultCallback {
    /**
     * The object is cast to whatever type the called method needs, so an instance built around one
     * kind throws ClassCastException if it is used in the other role.
     */
    public final Object a;

    public t2_2(Object wrappedObject) {
        this.a = wrappedObject;
    }

    @Override
    public double invoke(double value) {
        return ((ColorSpace.Rgb) ((ColorSpace) this.a)).getOetf().applyAsDouble(value);
    }

    @Override
    public void onActivityResult(Object result) {
        GalleryView galleryView = ((ChangeFaceActivity) this.a).galleryView;
        if (galleryView != null) {
            galleryView.takePhotoIfPermitted();
        }
    }
}
