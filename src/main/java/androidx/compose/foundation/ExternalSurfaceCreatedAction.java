/*
 * Captures four settings at construction. When invoked with a SurfaceView, it passes them together
 * with the view to AndroidExternalSurface_androidKt.d and returns the result.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import kotlin.jvm.functions.Function1;

public final class ExternalSurfaceCreatedAction implements Function1 {
    public final
    boolean zOrderOnTop;
    public final
    long delayMillis;
    public final
    int mediaType;
    public final
    boolean overlay;

    /**
     * Parameter order differs from the delegate's: i is the media type, j the delay, z the overlay
     * flag and z2 the z-order flag.
     */
    public ExternalSurfaceCreatedAction(int i, long j, boolean z, boolean z2) {
        this.delayMillis = j;
        this.overlay = z;
        this.mediaType = i;
        this.zOrderOnTop = z2;
    }
    @Override
    public final Object invoke(Object p0) {
        return AndroidExternalSurface_androidKt.d(this.delayMillis, this.overlay, this.mediaType, this.zOrderOnTop, (SurfaceView) p0);
    }
}
