package app.push.usecase

import android.content.Context
import android.text.TextUtils
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.kepler.push.impush.dual.ImPushDualConfirm
import com.iqiyi.kepler.push.impush.dual.ImPushDualMessageStorage
import com.iqiyi.kepler.push.impush.dual.ImPushDualRegistry
import app.message.filter.MessageFilter
import im.push.ImPushSender
import app.zaldaza.AppLog
import app.push.prefs.PushPrefUtils
import proto.DualConfirmMsg
import com.iqiyi.sns.photo.selector.util.FileProviderUtil
import java.io.IOException

internal class HandleDualPushMessageUseCase(
    private val context: Context?,
    private val deviceId: String,
    private val deviceIdv1: String,
    private val extraKey: String?,
    private val token: String,
    sender: ImPushSender,
    private val imPushDualConfirm: ImPushDualConfirm
) {

    operator fun invoke(pushMessage: DualConfirmMsg?, body: ByteArray) {
        HcimLog.debug(TAG, "invoke, PushMessage: ${pushMessage?.messageId}-${pushMessage?.bizContentId}", )

        pushMessage ?: return

        val messageId = pushMessage.messageId
        val isMustAck = pushMessage.ackFlag == 1
        if (isMustAck) {
            ImPushSender.sendPushAck(token, messageId, extraKey, deviceId, deviceIdv1)
        }

        var appResourceBizIdV2: String? = pushMessage.bizContentId
        var msgId = ""
        if (appResourceBizIdV2 != null) {
            appResourceBizIdV2 = appResourceBizIdV2.takeIf { it.isNotBlank() }
            if (appResourceBizIdV2 != null) {
                msgId = "$$$$appResourceBizIdV2"
            }
        }
        val key = "$messageId$msgId"
        if (MessageFilter.MessageFilterHolder.INSTANCE.filterAndRecord(context, key)) {
            //拦截消息
            AppLog.logInfo(TAG, "dispatchMsg message filtered: $key")
            return
        }

        AppLog.logInfo("ImPushDualConfirm", "onReceivePushMessage\uff1a${pushMessage.bizContentId}")
        val bizContentId: String? = pushMessage.bizContentId
        if (bizContentId.isNullOrEmpty() || body.isEmpty()) {
            return
        }
        val appContext = imPushDualConfirm.appContext.get() ?: return
        val currentTimeMillis = System.currentTimeMillis()

        // 同一个 bizContentId 已经记录过，不再重复处理
        val records = ImPushDualRegistry.records
        if (records.any { it.bizContentId == bizContentId }) {
            return
        }
        val task = bizContentId.takeIf { it.isNotBlank() }
            ?.let { ImPushDualConfirm.PushMsgRecord(it, currentTimeMillis) }
            ?: return

        records.add(task)
        val recordsText = ImPushDualConfirm.toJson(records)
        AppLog.logInfo("ImPushDualConfirm", "initRecordedBizContentId: $recordsText")
        PushPrefUtils.setBizContentIdJson(appContext, recordsText)

        // 将消息内容保存到文件，等待确认结果
        val storage = imPushDualConfirm.fileStorage
        synchronized(storage) {
            if (body.isNotEmpty()) {
                val path = ImPushDualMessageStorage.getBizContentFilePath(appContext, pushMessage.bizContentId)
                if (!TextUtils.isEmpty(path) && !storage.hasStoredMessage(appContext, pushMessage.bizContentId)) {
                    try {
                        FileProviderUtil.writeBytes(path, body)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        AppLog.logInfo("ImPushDualMessageStorage", e.toString())
                    }
                }
            }
        }

        val confirmTask = imPushDualConfirm.buildConfirmReq(pushMessage.createdAt.toLong(), pushMessage.bizContentId)
        if (confirmTask != null) {
            imPushDualConfirm.startDualReqTask(pushMessage.bizContentId, confirmTask, currentTimeMillis)
        }
    }

    companion object {
        private const val TAG = "HandleDualPushMessageUseCase"
    }

}
