/*
 * Runnable that, when run, sets the view renderer's transparent flag to its captured boolean, so
 * the write happens on whatever thread executes it.
 */
package app.effects;

import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView;

public final class ColorBendsTransparentUpdater implements Runnable {
    public final ColorBendsGLSurfaceView view;
    public final boolean value;

    public ColorBendsTransparentUpdater(ColorBendsGLSurfaceView colorBendsGLSurfaceView, boolean z) {
        this.view = colorBendsGLSurfaceView;
        this.value = z;
    }

    @Override
    public final void run() {
        this.view.renderer.transparent = this.value;
    }
}
