/*
 * A stateless Function1 that casts its argument to TextureView and returns
 * AndroidExternalSurface_androidKt.f's result for it.
 */
package androidx.compose.foundation;

import android.view.TextureView;

import kotlin.jvm.functions.Function1;

public final class ExternalSurfaceTextureCallback
        implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return AndroidExternalSurface_androidKt.f((TextureView) object);
    }
}
