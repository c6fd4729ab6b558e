/*
 * Maps the x coordinate of an Offset to a tab and acts on that tab. Tab positions, container width
 * and count go to BottomNavKt.findItemIndex, and an index outside the tabs is ignored. A
 * floating-action tab that has an action runs it with the stored context. Any other tab either
 * makes the controller animate to it or, if it is already current, is reported through onNavClick.
 * A haptic confirm goes with each action run and each page change, but not with a repeat tap on
 * the current tab.
 */
package com.iqiyi.nadouai.nav.bottom;

import android.content.Context;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TabDragEndHandler implements Function1 {
    public final Context context;
    public final MutableFloatState containerWidthPx;
    public final int count;
    public final List<BottomNavConfig> items;
    public final SnapshotStateList<Float> positions;
    public final HapticFeedback hapticFeedback;
    public final BottomNavController controller;

    public TabDragEndHandler(SnapshotStateList<Float> positions, int count, List<BottomNavConfig> items, HapticFeedback hapticFeedback, Context context, BottomNavController controller, MutableFloatState containerWidthPx) {
        this.positions = positions;
        this.count = count;
        this.items = items;
        this.hapticFeedback = hapticFeedback;
        this.context = context;
        this.controller = controller;
        this.containerWidthPx = containerWidthPx;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // x coordinate packed in the upper 32 bits of the offset
        float width = Float.intBitsToFloat((int) (((Offset) p1).getPackedValue() >> 32));
        // containerWidthPx is snapshot state read at call time, so the most recently stored width
        // is used rather than one captured at construction.
        float containerWidth = this.containerWidthPx.getFloatValue();
        SnapshotStateList positions = this.positions;
        int index = BottomNavKt.findItemIndex(positions, width, containerWidth, this.count);
        // The bound check guards items.get below, so any miss from findItemIndex does nothing,
        // provided items holds at least count entries.
        if (index < 0 || index >= this.count) {
            return Unit.INSTANCE;
        }
        BottomNavConfig item = (BottomNavConfig) this.items.get(index);
        // A floating-action tab with no onActionClick falls through to the normal page logic
        // below.
        if (item.isFloatingAction && item.onActionClick != null) {
            this.hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getConfirm_5zf0vsI());
            item.onActionClick.invoke(this.context);
        } else {
            BottomNavController controller = this.controller;
            // Example: if the current index is 0 and index is 2, the controller animates to 2 with
            // haptics. If index equals the current one, only onNavClick runs.
            if (controller.currentPageIndex.getIntValue() != index) {
                this.hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getConfirm_5zf0vsI());
                BottomNavController.animateToIndex(controller, index);
            } else {
                controller.onNavClick(item);
            }
        }
        return Unit.INSTANCE;
    }
}
