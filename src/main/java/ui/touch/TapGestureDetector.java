package ui.touch;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.annotation.VisibleForTesting;

import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * Holds press state for tap detection. Fields are public for tests. A new detector starts
 * unpressed and unmoved, with no controller.
 */
public final class TapGestureDetector {
  @VisibleForTesting public final float touchSlop;
  @VisibleForTesting public AbstractDraweeController controller;
  @VisibleForTesting public boolean pressed;
  @VisibleForTesting public boolean moved;
  @VisibleForTesting public float downX;
  @VisibleForTesting public float downY;
  @VisibleForTesting public long downTime;

  /**
   * Creates a detector that uses the scaled touch slop of the given context.
   *
   * @param context context used to read the touch slop
   */
  public TapGestureDetector(Context context) {
    // The slop is scaled to the density of this context, so it is in pixels.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    controller = null;
    pressed = false;
    moved = false;
  }

  /**
   * tap listener
   */
  public interface TapListener {

    /**
     * Triggered when a tap occurs.
     */
    boolean onClick();
  }
}
