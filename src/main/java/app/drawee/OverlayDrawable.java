/*
 * Wraps a drawable and draws an optional overlay over it at the same bounds, reporting draws and
 * visibility changes to a VisibilityCallback.
 */
package app.drawee;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.VisibleForTesting;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.VisibilityAwareDrawable;
import com.facebook.drawee.drawable.VisibilityCallback;

public final class OverlayDrawable extends ForwardingDrawable implements VisibilityAwareDrawable {
    @VisibleForTesting
    public Drawable overlay;
    public VisibilityCallback drawListener;

    public OverlayDrawable(Drawable drawable) {
        super(drawable);
    }

    /**
     * Returning -1 means no intrinsic size, so the drawable fills whatever bounds it is given.
     */
    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        // Nothing runs while the drawable is invisible, the callback included. The overlay is
        // drawn after the wrapped drawable so it lies on top, and its bounds are reset on every
        // draw to follow this drawable's bounds.
        if (isVisible()) {
            final VisibilityCallback callback = drawListener;
            if (callback != null) {
                callback.onDraw();
            }

            super.draw(canvas);
            if (overlay != null) {
                overlay.setBounds(getBounds());
                overlay.draw(canvas);
            }
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The callback hears the new visibility before the wrapped drawable is updated.
        final VisibilityCallback callback = drawListener;
        if (callback != null) {
            callback.onVisibilityChange(visible);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void setVisibilityCallback(VisibilityCallback callback) {
        drawListener = callback;
    }
}
