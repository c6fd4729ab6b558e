package com.iqiyi.nadouai.nav.bottom

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TabTapGestureHandler(
    private val tabBounds: SnapshotStateList<ItemBounds>,
    private val selectedIndex: Int,
    private val tabStyles: List<BottomNavConfig>,
    private val hapticFeedback: HapticFeedback,
    private val context: Context,
    private val tabHandler: BottomNavController,
    private val indicatorOffset: MutableFloatState
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Both handlers get the same captured state. selectedIndex is fixed when this handler is
        // built, so a later selection is only seen by a newly built handler.
        detectTapGestures(
            onDoubleTap = TabDragStartHandler(
                tabBounds,
                selectedIndex,
                tabStyles,
                hapticFeedback,
                context,
                tabHandler,
                indicatorOffset
            ),
            onTap = TabDragEndHandler(
                tabBounds,
                selectedIndex,
                tabStyles,
                hapticFeedback,
                context,
                tabHandler,
                indicatorOffset
            )
        )
    }
}
