/*
 * Runnable that, when run, writes one captured float into the view renderer's rotationSpeed field,
 * so the change takes effect on whichever thread executes it.
 */
package app.effects;

import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView;

public final class ColorBendsAutoRotateUpdater implements Runnable {
    public final ColorBendsGLSurfaceView view;
    public final float value;

    public ColorBendsAutoRotateUpdater(ColorBendsGLSurfaceView colorBendsGLSurfaceView, float f) {
        this.view = colorBendsGLSurfaceView;
        this.value = f;
    }

    @Override
    public final void run() {
        this.view.renderer.rotationSpeed = this.value;
    }
}
