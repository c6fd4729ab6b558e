/*
 * Runnable that, when run, sets the view renderer's angle field to its captured float, so the
 * write happens on whichever thread executes it.
 */
package app.effects;

import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView;

public final class ColorBendsRotationUpdater implements Runnable {
    public final ColorBendsGLSurfaceView view;
    public final float value;

    public ColorBendsRotationUpdater(ColorBendsGLSurfaceView colorBendsGLSurfaceView, float f) {
        this.view = colorBendsGLSurfaceView;
        this.value = f;
    }

    @Override
    public final void run() {
        this.view.renderer.angle = this.value;
    }
}
