/*
 * Keeps a list section header pinned over a list. onScrolled picks the section item for the first
 * visible position, updatePinnedView builds and measures a header view for it and works out how
 * far the next pinned item pushes it up, and drawPinned paints it at that offset with a shadow.
 * handleTouch routes touches on the drawn header to the header or back to the list. The host must
 * be a ViewGroup implementing PinnedSectionHost, and until initShadow runs touchSlop is 0 and no
 * shadow is drawn.
 */
package ui.pinned;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import org.velreren.basecore.widget.ptr.internal.PinnedHeader;
import org.velreren.basecore.widget.ptr.internal.PinnedSectionHost;

public final class PinnedHeaderHelper {
    /**
     * Reused by hitTestHeader; handleTouch reads the rectangle the last hit test left in it.
     */
    public final Rect hitRect = new Rect();
    public final ViewGroup listView;
    public final ViewGroup parentView;
    public final PointF touchPoint = new PointF();
    /**
     * Uptime of the down event that started a header press, compared with the tap timeout on
     * release.
     */
    public long pressTime;
    /**
     * Vertical shift of the drawn header: 0, or negative while the next pinned item pushes it up.
     */
    public int pinnedOffset;
    public int touchSlop;
    public MotionEvent downEvent;
    public View pressedView;
    /**
     * Gap from the pinned header's bottom to the next pinned item's top, which caps the shadow;
     * Integer.MAX_VALUE when none is in view.
     */
    public int nextHeaderOffset;
    /**
     * pinnedEntry is the header drawn now; recycledEntry holds the released one, whose view
     * createViewAt may reuse.
     */
    public PinnedHeader pinnedEntry;
    public PinnedHeader recycledEntry;
    /**
     * Created with a pinned header if absent, started by touches on the header, and cancelled and
     * dropped by releasePinned.
     */
    public ValueAnimator fadeAnimator = null;
    public GradientDrawable shadowDrawable;
    /**
     * 5 dp in pixels, set by initShadow.
     */
    public int shadowHeight;

    /**
     * The host is kept as a ViewGroup and cast back to PinnedSectionHost wherever its list methods
     * are needed.
     */
    public PinnedHeaderHelper(ViewGroup parent, PinnedSectionHost list) {
        this.parentView = parent;
        this.listView = (ViewGroup) list;
    }

    /**
     * Tests against the view's bounds in its parent's coordinates, edges included: left 10 and
     * width 20 accept x from 10 to 30. A null view never matches.
     */
    public static boolean isPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        } else {
            int left = view.getLeft();
            int top = view.getTop();
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            return x >= left && x <= right && y >= top && y <= bottom;
        }
    }

    /**
     * Depth-first over children in index order, so on overlap the lowest index wins. Coordinates
     * are shifted by a child's left and top on descent, and the first clickable leaf under the
     * point is clicked. Nested groups are searched but never clicked themselves.
     */
    public static boolean performClickAt(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0; i < group.getChildCount(); ++i) {
                View child = group.getChildAt(i);
                if (isPointInView(child, x, y)) {
                    if (child instanceof ViewGroup) {
                        if (performClickAt(child, x - child.getLeft(), y - child.getTop())) {
                            return true;
                        }
                    } else if (child.isClickable()) {
                        child.performClick();
                        return true;
                    }
                }
            }
        } else {
            if (view != null && view.isClickable() && isPointInView(view, x, y)) {
                view.performClick();
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the pinned entry to recycledEntry for reuse and drops the animator; does nothing when
     * nothing is pinned.
     */
    public final void releasePinned() {
        if (pinnedEntry != null) {
            recycledEntry = pinnedEntry;
            pinnedEntry = null;
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
        }
    }

    /**
     * Clips to the header's width and height plus the visible shadow, then translates by the list
     * padding and pinnedOffset before the host draws the header. save and restore keep the clip
     * and shift off later drawing.
     */
    public final void drawPinned(Canvas canvas) {
        if (pinnedEntry != null) {
            ViewGroup listView = this.listView;
            int parentLeft = ((PinnedSectionHost) listView).getListPaddingLeft();
            int parentTop = ((PinnedSectionHost) listView).getListPaddingTop();
            View pinnedView = pinnedEntry.view;
            canvas.save();
            int clipHeight = pinnedView.getHeight();
            // The shadow shows only as far as the next header's gap: with a 15 px shadow and a 6
            // px gap, 6 px. A negative gap shrinks the clip instead. For a 40 px header and gap
            // -10, the clip spans 30 px, matching the header drawn 10 px higher.
            final int shadow = shadowDrawable == null ? 0 : Math.min(shadowHeight, nextHeaderOffset);
            clipHeight += shadow;
            canvas.clipRect(
                    parentLeft,
                    parentTop,
                    parentLeft + pinnedView.getWidth(),
                    parentTop + clipHeight
            );
            canvas.translate(parentLeft, (float) parentTop + pinnedOffset);
            ((PinnedSectionHost) listView).drawChild(
                    canvas,
                    pinnedEntry.view,
                    parentView.getDrawingTime()
            ); // 绘制子view
            // The shadow is drawn only while the next pinned item is below the header, just under
            // the header's bottom in translated coordinates.
            if (shadowDrawable != null && nextHeaderOffset > 0) {
                shadowDrawable.setBounds(
                        pinnedEntry.view.getLeft(),
                        pinnedEntry.view.getBottom(),
                        pinnedEntry.view.getRight(),
                        pinnedEntry.view.getBottom() + shadowHeight
                );
                shadowDrawable.draw(canvas);
            }

            canvas.restore();
        }

    }

    /**
     * Returns true whenever a header press is being tracked, so the caller skips normal handling;
     * otherwise false. The action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel.
     * downEvent is a copy that must be recycled, and each branch that clears pressedView does so.
     */
    public final boolean handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        PointF point = touchPoint;

        // A press starts only on a down inside the drawn header while no other press is tracked.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && pressedView == null && pinnedEntry != null && hitTestHeader(pinnedEntry.view, x, y)) {
            pressedView = pinnedEntry.view;
            point.x = x;
            point.y = y;
            pressTime = SystemClock.uptimeMillis();
            downEvent = MotionEvent.obtain(event);
        }

        // Events inside the header go to the header view and block parent interception; down and
        // move stop there, while up falls through to the release handling.
        if (pressedView != null) {
            boolean hitTestPressedHeader = hitTestHeader(pressedView, x, y);
            ViewGroup parent = this.parentView;
            if (hitTestPressedHeader) {
                parent.requestDisallowInterceptTouchEvent(true);
                pressedView.dispatchTouchEvent(event);
                if (this.fadeAnimator != null)
                    this.fadeAnimator.start();

                if (action == 2 || action == 0) {
                    return true;
                }
            }
            ViewGroup list = this.listView;
            // On release the list also gets the event, and a tap is then checked against the
            // header.
            if (action == 1) {
                ((PinnedSectionHost) list).superDispatchTouchEvent(event);
                boolean wasHandled = false;
                Rect clickRect = this.hitRect;
                // A quick tap that stayed within the touch slop is routed to the clickable child under it.
                try{
                    if(pinnedEntry != null && pinnedEntry.view != null){
                        long time = SystemClock.uptimeMillis();
                        long tapTimeout = ViewConfiguration.getTapTimeout();
                        if (time - pressTime < tapTimeout) {
                            // Finger travel from the down point: 3 px across and 4 px down gives
                            // 5, a tap if the scaled touch slop is at least 5.
                            int xPos = (int) (event.getX() - point.x);
                            int yPos = (int) (event.getY() - point.y);
                            int maxPos = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
                            double distance = Math.sqrt((xPos * xPos + yPos * yPos));
                            if (distance <= maxPos) {
                                // Coordinates are made relative to hitRect, which the hit test on
                                // this same release just filled, padding and pinnedOffset
                                // included.
                                wasHandled = performClickAt(
                                        pinnedEntry.view,
                                        event.getX() - (float) clickRect.left,
                                        event.getY() - (float) clickRect.top
                                );
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                
                // A slow or moved press, or one with no clickable child under it, becomes a click
                // on the whole pinned item with its position and id.
                if (!wasHandled && pinnedEntry != null) {
                    ((PinnedSectionHost) list).performPinnedItemClick(
                            pinnedEntry.view,
                            pinnedEntry.position,
                            pinnedEntry.itemId
                    );
                }

                pressedView = null;
                if (downEvent != null) {
                    downEvent.recycle();
                    downEvent = null;
                }
            } else if (action == 3) {
                pressedView = null;
                if (downEvent != null) {
                    downEvent.recycle();
                    downEvent = null;
                    return true;
                }
            } else if (action == 2 && Math.abs(y - point.y) > touchSlop) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(3);
                pressedView.dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
                ((PinnedSectionHost) list).superDispatchTouchEvent(downEvent);
                ((PinnedSectionHost) list).superDispatchTouchEvent(event);
                pressedView = null;
                if (downEvent != null) {
                    downEvent.recycle();
                    downEvent = null;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Releases a header that belongs to another section, builds one for sectionPosition if none is
     * pinned, then sets the push-up offset from the next pinned item in view. If createViewAt
     * returns null, no header is pinned.
     */
    public final void updatePinnedView(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        if (pinnedEntry != null && pinnedEntry.position != sectionPosition) {
            releasePinned();
        }

        if (pinnedEntry == null) {
            PinnedHeader entry = recycledEntry;
            recycledEntry = null;
            if (entry == null)
                entry = new PinnedHeader();

            ViewGroup list = this.listView;
            View view = ((PinnedSectionHost) list).createViewAt(sectionPosition, entry.view);
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = ((PinnedSectionHost) list).generateDefaultLayoutParams();
                    view.setLayoutParams(lp);
                }

                // lp.height is read as a measure spec: a pixel height like 120 has mode bits 0, so
                // it becomes EXACTLY 120, capped to the list's inner height.
                int heightMode = View.MeasureSpec.getMode(lp.height);
                int heightSize = View.MeasureSpec.getSize(lp.height);
                if (heightMode == 0)
                    heightMode = View.MeasureSpec.EXACTLY;

                ViewGroup parent = this.parentView;
                int height = parent.getHeight()
                        - ((PinnedSectionHost) list).getListPaddingTop()
                        - ((PinnedSectionHost) list).getListPaddingBottom();
                if (heightSize > height)
                    heightSize = height;

                int ws = View.MeasureSpec.makeMeasureSpec(
                        parent.getWidth()
                                - ((PinnedSectionHost) list).getListPaddingLeft()
                                - ((PinnedSectionHost) list).getListPaddingRight(),
                        View.MeasureSpec.EXACTLY
                );
                int hs = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);
                view.measure(ws, hs);
                // Laid out at the origin; drawPinned and hitTestHeader place it through padding
                // and pinnedOffset.
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                pinnedOffset = 0;
                entry.view = view;
                entry.position = sectionPosition;
                entry.itemId = ((PinnedSectionHost) list).getItemId(sectionPosition);
                this.pinnedEntry = entry;
                // The animator is created once and kept until releasePinned drops it.
                if (fadeAnimator == null) {
                    ValueAnimator animator = new ValueAnimator();
                    animator.setIntValues(0, 100);
                    animator.setDuration(2000L);
                    PinnedAnimatorListener listener = new PinnedAnimatorListener(this);
                    animator.addUpdateListener(listener);
                    fadeAnimator = animator;
                }
            }
        }

        // Runs only when an item follows the section; otherwise both offsets keep their earlier
        // values.
        int nextPosition = sectionPosition + 1;
        if (nextPosition < ((PinnedSectionHost) this.listView).getItemCount()) {
            int headerPosition = -1;
            int lastVisible = ((PinnedSectionHost) this.listView).getLastVisiblePosition();
            // Counts the visible items after sectionPosition. With first visible 10, 8 visible and
            // section 7, end is 10, covering 8 to 17. With 15 items, it is capped to 7, covering 8
            // to 14.
            int end = visibleItemCount - (nextPosition - firstVisibleItem);
            int itemCount = ((PinnedSectionHost) this.listView).getItemCount();

            // Find the next pinned item among the visible items following the current section.
            if (lastVisible < itemCount) {
                if (nextPosition + end >= itemCount) {
                    end = itemCount - nextPosition;
                }
                for (int i = 0; i < end; ++i) {
                    int position = nextPosition + i;
                    int type = ((PinnedSectionHost) this.listView).getItemViewType(position);
                    if (((PinnedSectionHost) this.listView).isItemViewTypePinned(type)) {
                        headerPosition = position;
                        break;
                    }
                }
            }

            if (headerPosition > -1) {
                View headerView = ((PinnedSectionHost) this.listView).getListChildAt(headerPosition - firstVisibleItem);
                if (headerView != null) {
                    // Negative when the next pinned item overlaps the header: bottom 40 and next
                    // top 30 give -10, so the header is drawn 10 px higher.
                    int offset = headerView.getTop() - (pinnedEntry.view.getBottom() + parentView.getPaddingTop());
                    nextHeaderOffset = offset;
                    if (offset < 0) {
                        pinnedOffset = offset;
                    } else {
                        pinnedOffset = 0;
                    }
                }
            } else {
                pinnedOffset = 0;
                nextHeaderOffset = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Trusts the SectionIndexer's section start only when that item is a pinned type. Otherwise it
     * scans back from firstVisibleItem, so with pinned items at 0 and 5 and first visible 7, it
     * returns 5. It returns -1 when nothing is found or the position is past the end.
     */
    public final int findPinnedPosition(int firstVisibleItem) {
        if (firstVisibleItem < ((PinnedSectionHost) this.listView).getItemCount()) {
            if (((PinnedSectionHost) this.listView).getSectionIndexer() != null) {
                SectionIndexer indexer = ((PinnedSectionHost) this.listView).getSectionIndexer();
                int sectionPosition = indexer.getSectionForPosition(firstVisibleItem);
                int position = indexer.getPositionForSection(sectionPosition);
                int type = ((PinnedSectionHost) this.listView).getItemViewType(position);
                if (((PinnedSectionHost) this.listView).isItemViewTypePinned(type)) {
                    return position;
                }
            }
            for (int i = firstVisibleItem; i >= 0; --i) {
                int type = ((PinnedSectionHost) this.listView).getItemViewType(i);
                if (((PinnedSectionHost) this.listView).isItemViewTypePinned(type)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void initShadow() {
        ViewGroup parent = this.parentView;
        Context context = parent.getContext();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (shadowDrawable == null) {
            shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x27949494, 0x04949494, 0x00949494});
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 3 the shadow is 15 px; the
            // gradient is made only once.
            shadowHeight = (int) TypedValue.applyDimension(1, 5.0F, parent.getResources().getDisplayMetrics());
        }
    }

    /**
     * Shifts the view's hit rect by pinnedOffset, extends its bottom by the parent's top padding
     * and insets it by the horizontal padding, so it matches where drawPinned put the header.
     */
    public final boolean hitTestHeader(View view, float x, float y) {
        Rect hitRect = this.hitRect;
        view.getHitRect(hitRect);
        hitRect.top = hitRect.top + this.pinnedOffset;
        hitRect.bottom = hitRect.bottom + this.pinnedOffset + parentView.getPaddingTop();

        hitRect.left = hitRect.left + parentView.getPaddingLeft();
        hitRect.right = hitRect.right - parentView.getPaddingRight();
        return hitRect.contains((int) x, (int) y);
    }

    /**
     * Rebuilds when the parent's inner width no longer matches the header, e.g. left 0, right
     * 1080, no padding, header 1000 px.
     */
    public final void onLayoutChanged(int left, int right) {
        if (this.pinnedEntry != null) {
            int w = right - left - parentView.getPaddingLeft() - parentView.getPaddingRight();
            if (w != pinnedEntry.view.getWidth()) {
                resetPinned();
            }
        }
    }

    /**
     * Acts only with an adapter that has pinned types. A pinned first item is pinned over itself
     * unless its top sits exactly at the list's top padding, where the real row already shows.
     * Otherwise the enclosing section is pinned, or the header is released.
     */
    public final void onScrolled(int firstVisibleItem, int visibleItemCount) {
        if (listView != null && !((PinnedSectionHost) listView).adapterNull() && ((PinnedSectionHost) listView).isAdapterHasPinned()) {
            int itemType = ((PinnedSectionHost) listView).getItemViewType(firstVisibleItem);
            int sectionPosition;
            if (((PinnedSectionHost) listView).isItemViewTypePinned(itemType)) {
                View firstView = ((PinnedSectionHost) listView).getListChildAt(0);
                if (firstView != null && firstView.getTop() != ((PinnedSectionHost) listView).getListPaddingTop()) {
                    updatePinnedView(firstVisibleItem, firstVisibleItem, visibleItemCount);
                } else {
                    releasePinned();
                }
            } else {
                sectionPosition = findPinnedPosition(firstVisibleItem);
                if (sectionPosition > -1) {
                    updatePinnedView(sectionPosition, firstVisibleItem, visibleItemCount);
                } else {
                    releasePinned();
                }
            }

        }
    }

    /**
     * Drops the recycled entry too, so createViewAt builds a new view. The visible count comes
     * from the positions, e.g. 3 to 9 gives 7.
     */
    public final void resetPinned() {
        this.releasePinned();
        this.recycledEntry = null;
        if (((PinnedSectionHost) this.listView).getItemCount() > 0) {
            int firstVisibleItem = ((PinnedSectionHost) this.listView).getFirstVisiblePosition();
            int sectionPosition = this.findPinnedPosition(firstVisibleItem);
            if (sectionPosition != -1) {
                int lastVisibleItem = ((PinnedSectionHost) this.listView).getLastVisiblePosition();
                int count = lastVisibleItem - firstVisibleItem + 1;
                this.updatePinnedView(sectionPosition, firstVisibleItem, count);
            }
        }
    }
}
