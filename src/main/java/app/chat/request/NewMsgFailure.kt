package app.chat.request

import debug.DebugLog

class NewMsgFailure(
    private val manager: MessageJumpController,
) : (Boolean, String, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String, message: String) {
        // Clearing fetchingNew lets another newer-page request start after a failure.
        manager.fetchingNew = false
        DebugLog.debugFormat("MsgRequestManager", "isGettingNewMsg failed: ", message)
    }
}
