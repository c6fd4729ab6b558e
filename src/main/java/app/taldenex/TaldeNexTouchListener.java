/*
 * Touch listener that drags the popup window with the finger and, on release after a real drag,
 * animates it back to x 0. Each offset is measured from a copy of the down event and added to the
 * offsets in the manager's popup info, which change only on release. The manager's gesture
 * detector sees every event first, and once it consumes one, such as a closing fling, this
 * listener stops handling it.
 */
package app.taldenex;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.context.back.BackPopupInfo;

import debug.DebugLog;

public final class TaldeNexTouchListener implements View.OnTouchListener {

    public final TaldeNexLayerManager manager;
    public MotionEvent downEvent;
    public float offsetX;
    public float offsetY;

    public TaldeNexTouchListener(TaldeNexLayerManager taldeNexLayerManager) {
        this.manager = taldeNexLayerManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BackPopupInfo info = manager.popupInfo;
        // Masking with 255 drops the pointer index bits; action codes 0, 1 and 2 are down, up and
        // move.
        int action = event.getAction() & 255;
        if (action == 0) {
            // A copy is kept because the system may reuse the original event object after
            // dispatch.
            this.downEvent = MotionEvent.obtain(event);
            DebugLog.verbose("TaldeNexLayerManager", "ACTION_DOWN orgX: " + event.getRawX() + ", orgY: " + event.getRawY());
        }
        if (manager.gestureDetector.onTouchEvent(event)) {
            DebugLog.verbose("TaldeNexLayerManager", "event handle by GestureDetector");
            return true;
        }
        if (action == 1) {
            MotionEvent downForX = this.downEvent;
            this.offsetX = event.getRawX() - (downForX != null ? downForX.getRawX() : 0.0f);
            MotionEvent downForY = this.downEvent;
            this.offsetY = event.getRawY() - (downForY != null ? downForY.getRawY() : 0.0f);
            DebugLog.verbose("TaldeNexLayerManager", "ACTION_UP offsetX: " + this.offsetX + ", offsetY: " + this.offsetY);
            // x is capped at 0, so the popup never moves right of its edge, and y rises as the
            // finger moves up. Example: stored x 0 and y 300 with a finger move of -40, -20 give
            // newX -40 and newY 320.
            int newX = Math.min(info.mOffsetX + ((int) this.offsetX), 0);
            int currentY = info.getOffsetY();
            int newY = currentY - ((int) this.offsetY);
            DebugLog.verbose("TaldeNexLayerManager", "ACTION_UP update popupwindow location newX: " + newX + ", newY: " + newY);
            manager.popupWindow.update(newX, newY);
            // x is stored as 0 whatever newX was, while y keeps the new value.
            info.mOffsetX = 0;
            info.setOffsetY(newY);
            // after a real drag, animate the popup back to the edge
            if (Math.abs(this.offsetX) >= 10.0f || Math.abs(this.offsetY) >= 10.0f) {
                ValueAnimator animator = ValueAnimator.ofInt(newX, 0);
                // The duration is 2 ms per pixel of distance, so newX -40 gives an 80 ms
                // animation.
                animator.setDuration(Math.abs(newX) * 2);
                animator.addUpdateListener(new PopupOffsetUpdater(manager, newY));
                animator.addListener(new PopupPositionAnimatorListener(manager, newY));
                animator.start();
                return true;
            }
        } else if (action == 2) {
            MotionEvent downForX = this.downEvent;
            this.offsetX = event.getRawX() - (downForX != null ? downForX.getRawX() : 0.0f);
            MotionEvent downForY = this.downEvent;
            this.offsetY = event.getRawY() - (downForY != null ? downForY.getRawY() : 0.0f);
            DebugLog.verbose("TaldeNexLayerManager", "ACTION_MOVE offsetX: " + this.offsetX + ", offsetY: " + this.offsetY);
            int newX = Math.min(info.mOffsetX + ((int) this.offsetX), 0);
            int newY = info.getOffsetY() - ((int) this.offsetY);
            DebugLog.verbose("TaldeNexLayerManager", "ACTION_MOVE update popupwindow location newX: " + newX + ", newY: " + newY);
            manager.popupWindow.update(newX, newY);
        }
        return false;
    }
}
