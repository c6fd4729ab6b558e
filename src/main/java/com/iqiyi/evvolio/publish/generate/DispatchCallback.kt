package com.iqiyi.evvolio.publish.generate

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance

// Type 0 reacts to a (success, code, msg) result on the activity; any other type delegates to the channel.
internal class DispatchCallback(
    val target: Any?,
    val type: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (type) {
            // The three arguments are ignored; the activity always shows its empty state and
            // refreshes the publish button.
            0 -> {
                val activity = target as GenerateVideoActivity
                activity.showEmptyState(true)
                activity.updatePublishButton()
                Unit
            }
            else -> BufferedChannel.b(target as BufferedChannel<*>, first as SelectInstance<*>, second, third)
        }
    }
}
