package app.message.ui

import chat.ui.GroupChatFragment

// type 0 reports failure to a Boolean callback, any other type refreshes the group chat header
internal class CallbackInvoker(val target: Any, private val type: Int) : (String, Any) -> Unit {
    /**
     * Both arguments are ignored; any non-zero type needs a GroupChatFragment target, or the cast
     * throws.
     */
    override fun invoke(p1: String, p2: Any) {
        when (type) {
            0 -> (target as (Any?) -> Any?)(false)
            else -> (target as GroupChatFragment).refreshHeader()
        }
    }
}
