/*
 * Completes the dual-confirm round for one business content id. It loads the message stored on
 * file for that id and replays it through PushMessageDispatcher when the response asks for
 * dispatch, then deletes the id's record.
 */
package app.push.usecase

import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.kepler.push.impush.dual.ImPushDualConfirm
import app.zaldaza.AppLog
import proto.DualConfirmResponse

internal class HandleDualConfirmRespUseCase(
    private val imPushDualConfirm: ImPushDualConfirm
) {

    operator fun invoke(response: DualConfirmResponse?) {
        HcimLog.debug(TAG, "invoke, PushMessage: ${response?.bizContentId}")

        // A missing response or id ends the call before anything is loaded or deleted.
        val msgId = response?.bizContentId ?: return

        // 从本地存储读取已保存的消息
        val context = imPushDualConfirm.appContext.get()
        val msg = if (context != null) imPushDualConfirm.fileStorage.loadDualConfirm(context, msgId) else null
        // If the app context is gone or nothing was stored for the id, the id is not deleted here.
        if (msg != null) {
            if (response.needDispatch) {
                PushMessageDispatcher.dispatchMsg(
                    msg.messageId,
                    msg.createdAt,
                    msg.businessType,
                    msg.appIdSingle,
                    msg.appDataSingle,
                    msg.appResourceBizId,
                    msg.appStatus
                )
            }
            AppLog.logInfo("ImPushDualConfirm", "endTaskWhenRespReceived\uff1a$msgId")
            imPushDualConfirm.deleteBizContentId(msgId)
        }

    }

    companion object {
        private const val TAG = "HandleDualConfirmRespUseCase"
    }
}
