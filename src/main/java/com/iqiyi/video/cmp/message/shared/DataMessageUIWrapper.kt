/*
 * Pairs a message item with a list key and a Compose-observable unread count seeded from that
 * item.
 */
package com.iqiyi.video.cmp.message.shared

import androidx.compose.runtime.mutableStateOf

data class DataMessageUiWrapper(
    val key: String,
    val data: CMPMessageItem
) {
    val unreadCount = mutableStateOf(data.unreadCount)
    var checked = false

}
