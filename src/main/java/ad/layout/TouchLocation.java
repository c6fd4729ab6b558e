/*
 * Keeps the positions where a touch went down and came up, in both view-local and raw screen
 * coordinates, as fed through recordTouch. getRawCoordinates then returns the raw pair.
 */
package ad.layout;

import android.view.MotionEvent;
import android.view.ViewGroup;

import debug.DebugLog;

public final class TouchLocation {
  public final ViewGroup parent;
  public int downX = 0;
  public int downY = 0;
  public int upX = 0;
  public int upY = 0;
  public int downRawX = 0;
  public int downRawY = 0;
  public int upRawX = 0;
  public int upRawY = 0;

  public TouchLocation(ViewGroup parent) {
    this.parent = parent;
  }

  /**
   * The order is down x, down y, up x, up y, and each call builds a new array.
   */
  public int[] getRawCoordinates() {
    return new int[]{
      downRawX,
      downRawY,
      upRawX,
      upRawY
    };
  }

  /**
   * Only DOWN and UP are stored; other actions leave the fields unchanged, so before an UP arrives
   * the up values still hold the previous gesture's.
   */
  public void recordTouch(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The cast truncates toward zero, so a reading of 12.7 is stored as 12.
        downX = (int) event.getX();
        downY = (int) event.getY();
        downRawX = (int) event.getRawX();
        downRawY = (int) event.getRawY();
        break;
      case MotionEvent.ACTION_UP:
        upX = (int) event.getX();
        upY = (int) event.getY();
        upRawX = (int) event.getRawX();
        upRawY = (int) event.getRawY();
        DebugLog.debug(
          "EventRelativeLayout", " ad location click " + downX + " " + downY + " ---" + upX + " " +
            upY);
        break;
    }
  }
}
