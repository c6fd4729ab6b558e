/*
 * Coordinates a Compose staggered grid hosted in an Android View with that View's parent ViewGroup
 * during nested scrolling. Before each scroll, onPreScroll_OzD1aCk works out whether the grid can
 * still move in the drag's direction and asks the parent not to intercept touches while it can.
 * After a scroll, onPostScroll_DzOQY0M gives interception back once a noticeable part of the delta
 * goes unconsumed. Neither method consumes any offset, so the grid scrolls as usual, and both act
 * only through disableParentIntercept.
 */
package com.iqiyi.nadouai.base.page;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridLayoutInfo;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.Velocity;

import java.util.List;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class ParentDisallowInterceptConnection implements NestedScrollConnection {
    public final View view;
    public final LazyStaggeredGridState gridState;

    public ParentDisallowInterceptConnection(View view, LazyStaggeredGridState lazyStaggeredGridState) {
        this.view = view;
        this.gridState = lazyStaggeredGridState;
    }

    /**
     * Only the direct parent is asked, and only when it is a ViewGroup; any exception is swallowed
     * so the scroll callbacks never fail here.
     */
    public final void disableParentIntercept(boolean z) {
        ViewGroup parent;
        try {
            ViewParent parent2 = this.view.getParent();
            if (parent2 instanceof ViewGroup) {
                parent = (ViewGroup) parent2;
            } else {
                parent = null;
            }
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(z);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final long onPreScroll_OzD1aCk(long j, int i) {
        boolean disallow = false;
        LazyStaggeredGridLayoutInfo lazyStaggeredGridLayoutInfo = this.gridState.getLayoutInfo();
        int firstVisibleItemIndex = this.gridState.getFirstVisibleItemIndex();
        int firstVisibleItemScrollOffset = this.gridState.getFirstVisibleItemScrollOffset();
        List<LazyStaggeredGridItemInfo> visibleItemsInfo = lazyStaggeredGridLayoutInfo.getVisibleItemsInfo();
        LazyStaggeredGridItemInfo lastOrNull = CollectionsKt.lastOrNull(visibleItemsInfo);
        LazyStaggeredGridItemInfo firstOrNull = CollectionsKt.firstOrNull(visibleItemsInfo);
        int totalItemsCount = lazyStaggeredGridLayoutInfo.getTotalItemsCount();
        int viewportEndOffset = lazyStaggeredGridLayoutInfo.getViewportEndOffset();
        // Whether the grid can still scroll backward / forward.
        boolean z2 = firstOrNull != null && totalItemsCount > 0 && (firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0);
        // Forward scrolling is still possible unless the last visible item is the final item and
        // its bottom edge fits the viewport. For example, with 20 items, last visible index 19,
        // top y 900, height 200 (low 32 bits of the packed size) and viewport end 1000, the bottom
        // is 1100, so the grid can still scroll forward.
        boolean z3 = (lastOrNull == null || totalItemsCount <= 0 || (lastOrNull.getIndex() >= totalItemsCount - 1 && IntOffset.getY_impl(lastOrNull.getOffset_nOcc_ac()) + ((int) (lastOrNull.getSize_YbymL2g() & 4294967295L)) <= viewportEndOffset)) ? false : true;
        Triple<Boolean, Boolean, Integer> triple = new Triple<>(Boolean.valueOf(z2), Boolean.valueOf(z3), Integer.valueOf(totalItemsCount));
        boolean booleanValue = triple.component1().booleanValue();
        boolean booleanValue2 = triple.component2().booleanValue();
        int intValue2 = triple.component3().intValue();
        // An empty grid cannot scroll, so the parent may intercept freely.
        if (intValue2 == 0) {
            disableParentIntercept(false);
            return Offset.Companion.getZero_F1C5BW0();
        }
        // The low 32 bits of the packed Offset hold the y delta as float bits. A negative delta
        // moves the content forward, so it checks the forward flag; a positive delta checks the
        // backward flag; a zero delta holds the parent if either direction is open.
        float intBitsToFloat = Float.intBitsToFloat((int) (j & 4294967295L));
        if (intBitsToFloat < 0.0f) {
            disallow = booleanValue2;
        } else if (intBitsToFloat > 0.0f) {
            disallow = booleanValue;
        } else if (booleanValue || booleanValue2) {
            disallow = true;
        }
        disableParentIntercept(disallow);
        return Offset.Companion.getZero_F1C5BW0();
    }

    @Override
    public final long onPostScroll_DzOQY0M(long j, long j2, int i) {
        // j2 is the delta the grid left unconsumed. More than half a pixel left over in y means
        // the grid hit an edge, so the parent may take over the gesture.
        if (Math.abs(Float.intBitsToFloat((int) (j2 & 4294967295L))) > 0.5f) {
            disableParentIntercept(false);
        }
        return Offset.Companion.getZero_F1C5BW0();
    }

    /**
     * Flings are handed to a_2 as they are; this connection only acts on scroll deltas.
     */
    @Override
    public final Object onPreFling_QWom1Mo(long j, Continuation<? super Velocity> continuation) {
        return androidx.compose.ui.input.nestedscroll.a_2.c(this, j, continuation);
    }

    @Override
    public final Object onPostFling_RZ2iAVY(long j, long j2, Continuation<? super Velocity> continuation) {
        return androidx.compose.ui.input.nestedscroll.a_2.a(this, j, j2, continuation);
    }
}
