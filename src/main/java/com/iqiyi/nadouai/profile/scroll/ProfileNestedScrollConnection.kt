/*
 * Merges two nested-scroll connections into one, taking the vertical axis from one and the
 * horizontal axis from the other. Both get the same full offset in turn, so neither sees what the
 * other consumed.
 */
package com.iqiyi.nadouai.profile.scroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class ProfileNestedScrollConnection(
    private val verticalConnection: NestedScrollConnection,
    private val horizontalConnection: NestedScrollConnection
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val consumedVertical = verticalConnection.onPreScroll(available, source)
        val consumedHorizontal = horizontalConnection.onPreScroll(available, source)
        // Vertical (0, -20) and horizontal (-30, 0) give (-30, -20); any x from the vertical one
        // or y from the horizontal one is dropped.
        return Offset(consumedHorizontal.x, consumedVertical.y)
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val consumedVertical = verticalConnection.onPostScroll(consumed, available, source)
        val consumedHorizontal = horizontalConnection.onPostScroll(consumed, available, source)
        return Offset(consumedHorizontal.x, consumedVertical.y)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return verticalConnection.onPreFling(available)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Called only for its side effects; its returned velocity is discarded and the default
        // zero is returned.
        horizontalConnection.onPostFling(consumed, available)
        return super.onPostFling(consumed, available)
    }
}
