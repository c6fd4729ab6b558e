/*
 * Sets up tap detection for the bottom navigation: a double tap goes to TabDragStartHandler and a
 * single tap to TabDragEndHandler, both built from the same bounds, items, haptics, context,
 * controller and width state.
 */
package com.iqiyi.nadouai.nav.bottom

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TabTapGestureHandler(
    private val itemBounds: SnapshotStateList<ItemBounds>,
    private val count: Int,
    private val items: List<BottomNavConfig>,
    private val haptic: HapticFeedback,
    private val context: Context,
    private val controller: BottomNavController,
    private val bottomNavWidth: MutableFloatState
) : PointerInputEventHandler {

    /**
     * detectTapGestures keeps listening until the pointer input is cancelled. Because onDoubleTap
     * is set, a single tap is reported only after the double-tap timeout passes with no second
     * tap.
     */
    override suspend fun PointerInputScope.invoke() {
        // Both handlers get the same captured state; bottomNavWidth is read when a tap arrives.
        detectTapGestures(
            onDoubleTap = TabDragStartHandler(
                itemBounds,
                count,
                items,
                haptic,
                context,
                controller,
                bottomNavWidth
            ),
            onTap = TabDragEndHandler(
                itemBounds,
                count,
                items,
                haptic,
                context,
                controller,
                bottomNavWidth
            )
        )
    }
}
