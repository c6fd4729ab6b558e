/*
 * A layout built on AdFakeViewPagerRowModel that overrides drawing, layout, detach, offset and
 * touch dispatch, and adds touch accessors. Only the location, time stamp and focus queries return
 * plain values.
 */
package ad.layout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import adview.AdFakeViewPagerRowModel;

// Stub layout: most overrides are unusable and always throw.
public final class AdRelativeLayout extends AdFakeViewPagerRowModel {

  @Override public final void draw(Canvas c) {
    throw null;
  }

  @Override public final void dispatchDraw(Canvas canvas) {
    throw null;
  }

  public TouchLocation getLocationData() {
    return null;
  }

  public final float getRawY() {
    throw null;
  }

  public final float getRawX() {
    throw null;
  }

  public long getTimeStamp() {
    return 0L;
  }

  /**
   * Reports false whatever the children are, so the view tree sees no focusable content inside
   * this layout.
   */
  @Override public final boolean hasFocusable() {
    return false;
  }

  /**
   * Only a null event is handed to the superclass; any real event takes the throw branch.
   */
  @Override public final boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev != null) {
      throw null;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    throw null;
  }

  @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    throw null;
  }

  @Override public final void offsetTopAndBottom(int offset) {
    super.offsetTopAndBottom(offset);
    throw null;
  }
}
