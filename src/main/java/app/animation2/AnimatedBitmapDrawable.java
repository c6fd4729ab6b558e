/*
 * Drawable that draws one bitmap and keeps running and ended flags, which start, stop and
 * setVisible change by passing state codes to updateState. onBoundsChange marks the bounds as
 * changed, so the next draw reapplies gravity once and then clears the mark.
 */
package app.animation2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Animatable drawable that draws a single bitmap.
 */

public final class AnimatedBitmapDrawable extends Drawable implements Animatable {

    public static final String TAG = AnimatedBitmapDrawable.class.toString();

    public boolean boundsChanged;

    /**
     * Bitmap to draw
     */
    public Bitmap bitmap;

    /**
     * Boolean value to indicate is running or not
     */
    public Boolean running;

    /**
     * Boolean value to indicate is ended or not
     */
    public Boolean ended;

    public int frameWidth;

    public int frameHeight;

    public int frameIndex;

    public long duration;

    public long startTime;


    /**
     * Change the state of drawable
     *
     * @param state State ID
     */
    public void updateState(int state) {
        // Codes -1 and 0 set running and request a redraw, and 1 clears running and redraws. Code
        // 4 clears running and sets ended without a redraw. Any other code, such as the 3 sent
        // when hidden, changes nothing.
        switch (state) {
            case -1:
            case 0: {
                running = Boolean.TRUE;
                invalidateSelf();
                break;
            }
            case 2: {
                running = Boolean.TRUE;
                throw null;
            }
            case 1: {
                running = Boolean.FALSE;
                invalidateSelf();
                break;
            }
            case 4: {
                running = Boolean.FALSE;
                ended = Boolean.TRUE;
                break;
            }
            default:
                break;
        }
    }

    @Override

    public int getIntrinsicWidth() {
        throw null;
    }

    @Override

    public int getIntrinsicHeight() {
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        // running and ended are Boolean objects that are unboxed here and in isRunning, so both
        // must be assigned first; once ended is set, nothing is drawn.
        if (ended) {
            return;
        }

        if (boundsChanged) {
            Gravity.apply(8, getIntrinsicWidth(), getIntrinsicHeight(), getBounds(), null);
            boundsChanged = false;
        }

        if (running) {
            throw null;
        }
        canvas.drawBitmap(bitmap, (Rect) null, (Rect) null, null);
    }

    @Override
    public void setAlpha(int alpha) {
        throw null;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw null;
    }

    @Override
    public int getOpacity() {
        // PixelFormat.TRANSPARENT tells the framework that this drawable may leave what lies
        // beneath it visible.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void onBoundsChange(Rect rc) {
        super.onBoundsChange(rc);
        // The flag defers placement work until draw, where it is reset after one use.
        boundsChanged = true;
    }

    @Override
    public boolean onLevelChange(int level) {
        return super.onLevelChange(level);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            updateState(3);
        } else {
            updateState(2);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void start() {
        updateState(0);
    }

    @Override
    public void stop() {
        updateState(1);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public ConstantState getConstantState() {
        // Returning null means the drawable offers no ConstantState, so it cannot be duplicated
        // through newDrawable.
        return null;
    }
}
