/*
 * Enlarges the area that reacts to touches on a child view, by a given number of pixels upward and
 * to the right, by installing a custom touch delegate on its parent. expandTouchArea posts a
 * TouchDelegateTask to the parent, and that task builds an ExpandTouchDelegate, fills its public
 * fields and computes its bounds. On each event the delegate recomputes the bounds in screen
 * coordinates and decides whether the child was pressed. It then rescales the point into the
 * child's own coordinates and dispatches the event to the child.
 */
package com.iqiyi.videoview.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Expands the touch area of a view upward and to the right.
 */
public final class TouchAreaUtils {

    public static void expandTouchArea(final View childView, int expandTop, int expandRight) {
        // Nothing happens for a null child or for one whose parent is not a View.
        if (childView != null && childView.getParent() instanceof View) {
            View parentView = (View) childView.getParent();
            // Posting defers the work to the parent's message queue, so the child's on-screen
            // position is read later rather than during this call.
            parentView.post(new TouchDelegateTask(parentView, childView, expandTop, expandRight));
        }
    }

    /**
     * Its fields must be set before use: target and touchBounds must be non-null, because
     * updateBounds writes into touchBounds.
     */
    public static final class ExpandTouchDelegate extends TouchDelegate {

        public Rect touchBounds;
        public Rect expandedBounds;
        public View target;
        /**
         * True from an ACTION_DOWN inside the bounds until ACTION_CANCEL or the next ACTION_DOWN;
         * it decides whether move, up and cancel events are forwarded.
         */
        public boolean pressed;
        public int touchSlop;
        public int expandTop;
        public int expandRight;

        public ExpandTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
        }

        /**
         * Recomputes the enlarged rectangle in screen coordinates from the target's visible area,
         * so it follows the view if the view moves. Example: a visible rect of (100,200)-(300,260)
         * with expandTop 40 and expandRight 30 gives (100,160)-(330,260), and with a slop of 8
         * expandedBounds is (92,152)-(338,268).
         */
        public final void updateBounds() {
            this.target.getGlobalVisibleRect(this.touchBounds);
            this.touchBounds.left = this.touchBounds.left;
            this.touchBounds.right = this.touchBounds.right + this.expandRight;
            this.touchBounds.top = this.touchBounds.top - this.expandTop;
            this.touchBounds.bottom = this.touchBounds.bottom;
            this.expandedBounds = new Rect(this.touchBounds);
            this.expandedBounds.inset( -this.touchSlop,  -this.touchSlop);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            boolean hit = true;
            boolean calibrateTouchEvent = true;
            // bounds is the same Rect object as touchBounds, so after updateBounds it holds the
            // fresh values.
            Rect bounds = this.touchBounds;
            this.updateBounds();
            // Raw coordinates are in screen space, which matches the global rectangles.
            int xPoint = (int)event.getRawX();
            int yPoint = (int)event.getRawY();
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press that starts outside the enlarged area is not forwarded and leaves
                    // the child unpressed.
                    if (!bounds.contains(xPoint, yPoint)) {
                        this.pressed = false;
                        calibrateTouchEvent = false;
                    } else {
                        this.pressed = true;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancel reaches the child only if the child saw the down, so it can clear
                    // its pressed state.
                    calibrateTouchEvent = this.pressed;
                    this.pressed = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    calibrateTouchEvent =  this.pressed;
                    if (this.pressed) {
                        // Moves and releases are tested against the rect grown by the touch slop,
                        // so slight drift past the edge still counts as inside.
                        hit = this.expandedBounds.contains(xPoint, yPoint);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    calibrateTouchEvent =  this.pressed;
                    if (this.pressed) {
                        hit = this.expandedBounds.contains(xPoint, yPoint);
                    }
                    break;

                default:
                    // Any other action is never forwarded.
                    calibrateTouchEvent = false;
                    break;
            }

            if (calibrateTouchEvent) {
                View target = this.target;
                // Scales the point proportionally from the touch bounds onto the child: with
                // bounds from 100 to 330 and x at 215, xOffset is 0.5, so on a child 200 pixels
                // wide x becomes 100. The enlarged area is squeezed onto the child rather than
                // clamped at its edge.
                if (hit) {
                    // map the touch point into the target view's coordinates
                    float xOffset = (float)(xPoint - bounds.left) * 1.0F / (float)(bounds.right - bounds.left);
                    float yOffset = (float)(yPoint - bounds.top) * 1.0F / (float)(bounds.bottom - bounds.top);
                    event.setLocation((float)target.getWidth() * xOffset, (float)target.getHeight() * yOffset);
                } else {
                    // move the point outside the target so it is treated as leaving it
                    float closePoint = (float)(-this.touchSlop * 2);
                    // With a slop of 8 the point becomes (-16,-16), twice the slop beyond the
                    // child's top-left corner.
                    event.setLocation(closePoint, closePoint);
                }

                // The child's dispatch result is returned as whether this delegate handled the
                // event.
                return target.dispatchTouchEvent(event);
            } else {
                return false;
            }
        }
    }
}
