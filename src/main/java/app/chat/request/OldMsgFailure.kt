/*
 * On a failed older-messages request, fetchingOld is cleared and the failure message is logged.
 */
package app.chat.request

import debug.DebugLog

class OldMsgFailure(
    private val manager: MessageJumpController,
) : (Boolean, String, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String, message: String) {
        manager.fetchingOld = false
        DebugLog.debugFormat("MsgRequestManager", "isGettingOldMsg failed: ", message)
    }
}
