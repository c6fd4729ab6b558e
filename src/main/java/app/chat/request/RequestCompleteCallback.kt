/*
 * Ends one send in the queue whatever its outcome: one second later, on the manager's handler
 * thread, it clears the processing flag and starts the next queued send.
 */
package app.chat.request

import debug.DebugLog

/**
 * 请求结束的回调
 */
class RequestCompleteCallback : (Boolean, String, String) -> Unit {
    override operator fun invoke(isSuccess: Boolean, code: String, msg: String) {
        DebugLog.debug(ChatMsgSendManager.TAG, "onRequestComplete")
        // 增加1s延迟
        ChatMsgSendManager.handler.postDelayed({
            // 重置发送状态，以便下一轮重新执行发送任务
            ChatMsgSendManager.processing = false
            ChatMsgSendManager.processNextTask()
        }, 1000)
    }
}
