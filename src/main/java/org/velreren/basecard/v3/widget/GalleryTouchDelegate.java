/*
 * Routes touches on a parent ViewGroup to child views whose hit areas are widened by per-target
 * padding and a slop margin. On ACTION_DOWN it reuses the current target if that target's bounds
 * still hold the point. Otherwise it recomputes every target's bounds in parent coordinates and
 * picks the first whose touch area holds the point. Later events go to the remembered target until
 * CANCEL clears it. Each event handed on has its location rewritten, to the child's centre or to a
 * point outside it, before dispatch.
 */
package org.velreren.basecard.v3.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class GalleryTouchDelegate extends TouchDelegate {

    /**
     * When false, onTouchEvent returns false at once and leaves current unchanged.
     */
    public boolean enabled;
    /**
     * Holds TouchTarget items, scanned in list order on ACTION_DOWN, so where areas overlap the
     * earlier entry wins.
     */
    public ArrayList targets;
    /**
     * Reusable buffer for the parent's window position; getLocationInWindow needs at least two
     * elements.
     */
    public int[] location;
    /**
     * Pixels added on every side of a target's padded bounds to form its touch area; also sets how
     * far outside a child a point is placed.
     */
    public int slop;
    /**
     * Its window position is subtracted from each child's, which puts target bounds in the
     * parent's coordinates.
     */
    public ViewGroup parent;
    /**
     * Target captured on the last DOWN; move, up and pointer events go to it, and CANCEL clears
     * it.
     */
    public TouchTarget current;

    /**
     * The base class gets no bounds or delegate view; onTouchEvent is fully overridden and does
     * its own hit-testing.
     */
    protected GalleryTouchDelegate() {
        super(null, null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int slop = this.slop;
        // Chooses how the event is relocated: true sends it to the child's centre, false to a
        // point outside the child.
        boolean edgeWasTargetAlready = true;
        if (enabled) {
            boolean result = false;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            TouchTarget edgeTarget = null;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = this.location;
                    // Fast path: a live current target is reused when its plain bounds, not the
                    // slop-widened area, still hold the point.
                    if (current != null && current.viewRef != null && current.viewRef.get()!= null && current.bounds.contains(x, y)) {
                        edgeTarget = current;
                    } else {
                        if (targets != null && !targets.isEmpty()) {
                            parent.getLocationInWindow(location);
                            for (int i = 0, sz = targets.size(); i < sz; ++i) {
                                TouchTarget touchTarget = (TouchTarget) targets.get(i);
                                Rect touchArea = touchTarget.touchArea;
                                WeakReference<View> viewRef = touchTarget.viewRef;
                                int[] viewLocation = touchTarget.viewLocation;
                                Rect bounds = touchTarget.bounds;
                                if (viewRef != null && viewRef.get() != null) {
                                    View childView = viewRef.get();
                                    childView.getLocationInWindow(viewLocation);
                                    // The child's size comes from its left/top/right/bottom;
                                    // offsetTo then moves the rect to the child's window position
                                    // minus the parent's. For example, a child at (300,500) under
                                    // a parent at (0,400) gets origin (300,100).
                                    bounds.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                                    int dx = viewLocation[0] - location[0];
                                    int dy = viewLocation[1] - location[1];
                                    bounds.offsetTo(dx, dy);
                                    // Padding grows the rect outward on each side. With padding 10
                                    // on the left and slop 8, a child whose left edge is at 300
                                    // accepts touches from x = 282.
                                    bounds.left -= touchTarget.extraPadding.left;
                                    bounds.right += touchTarget.extraPadding.right;
                                    bounds.top -= touchTarget.extraPadding.top;
                                    bounds.bottom += touchTarget.extraPadding.bottom;
                                    touchArea.set(bounds);
                                    touchArea.inset(-slop, -slop);
                                }
                                // First match wins, and targets whose view has been collected
                                // never match.
                                if ((viewRef != null && viewRef.get() != null) && touchArea.contains(x, y)) {
                                    edgeTarget = touchTarget;
                                    break;
                                }
                            }
                        }
                        // Set to null when nothing matched, which drops any target left over from
                        // an earlier gesture.
                        this.current = edgeTarget;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The cancel is still forwarded to the old target before it is forgotten.
                    edgeTarget = current;
                    current = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    edgeTarget = current;
                    if (edgeTarget != null) {
                        if (edgeTarget.viewRef != null && edgeTarget.viewRef.get() != null && edgeTarget.bounds.contains(x, y)
                                && (edgeTarget.viewRef == null || edgeTarget.viewRef.get() == null || !edgeTarget.touchArea.contains(x, y))) {
                            edgeWasTargetAlready = false;
                        }
                    }
                    break;
                default:
                    break;
            }

            if(edgeTarget != null){
                View targetView = edgeTarget.viewRef.get();
                if (edgeWasTargetAlready) {
                    // Integer halves are used: a 101 by 40 child receives (50,20).
                    ev.setLocation(targetView.getWidth() / 2, targetView.getHeight() / 2);
                } else {
                    // With slop 8 the point becomes (-16,-16), outside the child's own area.
                    ev.setLocation(-(slop * 2), -(slop * 2));
                }
                result = targetView.dispatchTouchEvent(ev);
            }
            return result;
        }

        return false;
    }

    /**
     * Per-child hit-test record. bounds, touchArea and viewLocation are buffers rewritten on each
     * DOWN scan, so they must be allocated before a touch arrives.
     */
    public final class TouchTarget {
        /** Bounds in the widget's coordinate system. */
        public Rect bounds;

        /** Extra padding for the above bounds in local coordinates. */
        public Rect extraPadding;

        /**
         * Padded bounds widened by slop on every side; DOWN tests against this area.
         */
        public Rect touchArea;

        /**
         * Held weakly; once cleared, the target can no longer be chosen.
         */
        public WeakReference<View> viewRef;

        /**
         * Two-int buffer for the child's window position.
         */
        public int[] viewLocation;
    }
}
