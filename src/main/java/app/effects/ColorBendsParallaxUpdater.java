/*
 * Runnable that, when run, stores its captured float in the view renderer's parallax field, so the
 * write happens on whatever thread executes it.
 */
package app.effects;

import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView;

public final class ColorBendsParallaxUpdater implements Runnable {
    public final ColorBendsGLSurfaceView view;
    public final float value;

    public ColorBendsParallaxUpdater(ColorBendsGLSurfaceView colorBendsGLSurfaceView, float f) {
        this.view = colorBendsGLSurfaceView;
        this.value = f;
    }

    @Override
    public final void run() {
        this.view.renderer.parallax = this.value;
    }
}
