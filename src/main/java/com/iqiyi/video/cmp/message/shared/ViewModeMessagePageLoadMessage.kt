/*
 * Decodes a JSON message list on Dispatchers.Default, keeps only the items whose fold is true,
 * sorts them with ReverseOrder and hands them to setMessages.
 */
package com.iqiyi.video.cmp.message.shared

import json.config.DefaultJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

internal suspend fun ViewModeMessagePage.loadMessage(json: String?) {
    val list = withContext(Dispatchers.Default) {
        kotlin.runCatching {
            if (!json.isNullOrEmpty()) {
                DefaultJson.decodeFromString(
                    ListSerializer(
                        CMPMessageItem.serializer()
                    ), json
                )
            } else null
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }
    // Null or empty JSON, or a decode failure, gives null here rather than an empty list.
    setMessages(list?.filter { it.fold }?.sortedWith(ReverseOrder))
}
