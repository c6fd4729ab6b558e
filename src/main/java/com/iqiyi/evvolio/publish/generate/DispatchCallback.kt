package com.iqiyi.evvolio.publish.generate

// Type 0 reacts to a (success, code, msg) result on the activity.
internal class DispatchCallback(
    val target: Any?,
    val type: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (type) {
            // The three arguments are ignored; the activity always shows its empty state and
            // refreshes the publish button.
            0 -> {
                val activity = target as GenerateVideoActivity
                activity.showEmptyState(true)
                activity.updatePublishButton()
            }
        }
        return Unit
    }
}
