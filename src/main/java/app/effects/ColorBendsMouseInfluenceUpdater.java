/*
 * Runnable that, when run, copies its captured float into the view renderer's mouseInfluence
 * field, so the write happens on the thread that executes it.
 */
package app.effects;

import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView;

public final class ColorBendsMouseInfluenceUpdater implements Runnable {
    public final ColorBendsGLSurfaceView view;
    public final float value;

    public ColorBendsMouseInfluenceUpdater(ColorBendsGLSurfaceView colorBendsGLSurfaceView, float f) {
        this.view = colorBendsGLSurfaceView;
        this.value = f;
    }

    @Override
    public final void run() {
        this.view.renderer.mouseInfluence = this.value;
    }
}
