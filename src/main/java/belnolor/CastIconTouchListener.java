/*
 * Turns touches on the floating cast icon into either a drag or a click. A press records the raw
 * finger position. A move past twice the platform touch slop shifts the popup window and marks the
 * root view as animating. On release, a drag snaps the window toward the nearer half of the
 * screen, and a press without a drag sends a click event. The window position is kept in the
 * static windowX and windowY fields of DlanFloatCastIcon, which the panel animation also reads,
 * and the drag state lives in the root view's animating and pending flags.
 */
package belnolor;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import debug.DebugLog;

import org.teldetix.video.qimo.eventdata.CastIconInfoEvent;
import org.teldetix.video.qimo.eventsender.EventSender;

import app.display.ScreenUtils2;

public final class CastIconTouchListener implements View.OnTouchListener {

    public final float touchSlop;
    public final DlanFloatCastIcon controller;

    public float lastX;
    public float lastY;

    public CastIconTouchListener(DlanFloatCastIcon controller) {
        this.controller = controller;
        this.lastX = 0;
        this.lastY = 0;
        // Doubling the slop means the finger must travel more than twice the platform slop before
        // a drag starts.
        this.touchSlop = ViewConfiguration.getTouchSlop() * 2;
    }

    private static final String TAG = "Linkage_DlanFloatCastIcon";

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CastActivity activity = controller.activity;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Clearing animating on every press lets a press and release with no drag count as
                // a click.
                controller.rootLayoutView.animating = false;
                // Returning false lets the view's own touch handling also see the press.
                return false;
            }

            case MotionEvent.ACTION_MOVE: {

                float deltaX = event.getRawX() - lastX;
                float deltaY = event.getRawY() - lastY;
                // Example: with a platform slop of 8, touchSlop is 16, so a move of 17 pixels on
                // either axis starts a drag and a move of 10 does not.
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    // Moves are ignored while a panel slide runs; PanelSlideRunnable sets pending
                    // and PanelAnimEndListener clears it.
                    if (!controller.rootLayoutView.pending) {
                        // Called with direction 2 and no window only on the first move of a drag,
                        // because animating is set after it.
                        if (!controller.rootLayoutView.animating) {
                            controller.rootLayoutView.updateWindow(activity, null, 2);
                        }
                        WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) ((ViewGroup) controller.iconWindow.getContentView().getParent()).getLayoutParams();
                        wlp.flags |= 512;
                        // The new position is the window's current layout position plus the finger
                        // delta, stored in the shared statics that the release snap and panel
                        // update read.
                        DlanFloatCastIcon.windowX = (int) (wlp.x + deltaX);
                        DlanFloatCastIcon.windowY = (int) (wlp.y + deltaY);
                        controller.iconWindow.update(DlanFloatCastIcon.windowX, DlanFloatCastIcon.windowY, -1, -1);
                        // lastX and lastY reset only after a move past the slop, so small moves
                        // add up until they cross the threshold.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        controller.rootLayoutView.animating = true;
                    }
                }
                // Moves are consumed only once dragging has begun.
                return controller.rootLayoutView.animating;
            }

            case MotionEvent.ACTION_UP: {

                if (controller.rootLayoutView.animating) {
                    int screenWidth = ScreenUtils2.getScreenWidth(activity);
                    int midWidth = screenWidth / 2;
                    // Example: on a 1080-pixel-wide screen the midpoint is 540, so windowX 300
                    // gives direction 0 and windowX 700 gives direction 1.
                    int direction = DlanFloatCastIcon.windowX < midWidth ? 0 : 1;
                    controller.rootLayoutView.updateWindow(activity, controller.iconWindow, direction);
                    controller.rootLayoutView.animating = false;
                    return true;
                } else {
                    DebugLog.info(TAG, "CastIcon clicked");
                    // A release with no drag counts as a click: the root view is disabled and a
                    // CastIconInfoEvent is broadcast.
                    if (controller.rootLayoutView != null) {
                        controller.rootLayoutView.setEnabled(false);
                    }
                    DebugLog.info(TAG, "sendCastIconClickedEvent #");
                    EventSender.sendGlobalEvent(new CastIconInfoEvent(102, "player"));
                    return false;
                }
            }

            case MotionEvent.ACTION_CANCEL: {

                controller.rootLayoutView.animating = false;
                return false;
            }
        }
        // Actions not handled above are consumed.
        return true;
    }
}
