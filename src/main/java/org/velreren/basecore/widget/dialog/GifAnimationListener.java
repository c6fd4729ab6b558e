/*
 * Relays the start and stop of a Fresco animated drawable to the GifListener of the GifDialog
 * reached through the controller listener, reporting a stop as onAnimationEnd.
 */
package org.velreren.basecore.widget.dialog;

import android.graphics.drawable.Drawable;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public final class GifAnimationListener extends BaseAnimationListener {

    public final GifControllerListener controllerListener;

    public GifAnimationListener(GifControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
        // The dialog's listener is read again at each event, so a null listener simply drops the
        // event.
        GifDialog.GifListener gifListener = controllerListener.dialog.listener;
        if (gifListener != null) {
            gifListener.onAnimationStart(controllerListener.dialog);
        }
    }

    @Override
    public final void onAnimationStop(Drawable drawable) {
        super.onAnimationStop(drawable);
        GifDialog.GifListener gifListener = controllerListener.dialog.listener;
        if (gifListener != null) {
            gifListener.onAnimationEnd(controllerListener.dialog);
        }
    }
}
