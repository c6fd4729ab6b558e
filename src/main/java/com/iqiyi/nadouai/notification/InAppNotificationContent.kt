/*
 * Builds the full-width box that holds one in-app notification: it is shifted down by
 * offsetState's value in dp, padded 10dp at the sides and 48dp at the top, and given a remembered
 * DragHandler for pointer input, while NotificationContent draws the item and reports its events
 * through onEvent.
 */
package com.iqiyi.nadouai.notification

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.notification.request.InAppPushListItem

@Composable
fun AnimatedVisibilityScope.InAppNotificationContent(
    dragOffset: Float,
    onEvent: (InAppNotificationEvent, Boolean) -> Unit,
    offsetState: State<Float>,
    dragState: MutableState<Float>,
    heightState: MutableState<Int?>,
    item: InAppPushListItem
) {
    val modifier = Modifier
        .fillMaxWidth()
        .offset(y = offsetState.value.dp)
        .padding(start = 10.dp, top = 48.dp, end = 10.dp, bottom = 0.dp)
        // 拖动手势处理器只在 dragOffset / onEvent 变化时重建
        .pointerInput(
            Unit,
            remember(dragOffset, onEvent) {
                DragHandler(dragOffset, dragState, heightState, onEvent)
            }
        )
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        NotificationContent(item, onEvent)
    }
}
