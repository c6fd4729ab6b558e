/*
 * Publishes chat messages. sendTextMessage reads the target user id from the chat_user_id
 * parameter, looks up the IM module and sends either normally or forcibly, and sendListener
 * handles the outcome. Result code 1007 on a normal send opens a confirmation dialog whose buttons
 * can resend or go back to editing. Other results go to the page view's event report, and success
 * hands the page view an empty PublishData.
 */
package app.publish

import android.app.Activity
import android.content.Context
import app.publish4.PublishQos
import app.publisher.ui.CommentInputView
import app.youth.result.ResultCallback
import app.youth.result.ResultInfo
import com.iqiyi.interact.wechat.setting.fragment.ConfirmClickListener
import com.iqiyi.sns.publisher.exlib.PublishData
import com.velreren.baselib.utils.NumberUtils
import org.velreren.basecore.widget.dialog.AlertDialog2
import org.velreren.im.api.IIMApi
import org.velreren.video.module.v2.ModuleManager

class ChatPublisher(context: Context, val publishView: CommentInputView, record: PublishQos) :
    BasePublisher(context, publishView, record) {
    override fun getPublishPage(): String {
        return ""
    }

    fun sendTextMessage(message: String, forceSend: Boolean) {
        val targetId = NumberUtils.parseLong(0L, getParam("chat_user_id"))
        // If no module is registered, module is null and nothing is sent, so sendListener never
        // fires.
        val module = ModuleManager.getModule("", IIMApi::class.java)
        // The flag is set before sending so the listener knows which kind of send produced the
        // result.
        sendListener.forceSend = forceSend
        if (forceSend) {
            module?.forceSendTextMessage(context, targetId, message, sendListener)
        } else {
            module?.sendTextMessage(context, targetId, message, sendListener)
        }
    }

    /**
     * Initialized during construction, before any method can call sendTextMessage, even though it
     * is declared below it.
     */
    private val sendListener = object : ResultCallback {

        // After a forced send the confirmation is not shown again, so a second 1007 goes to the
        // event report.
        var forceSend = false

        override fun onResult(resultInfo: ResultInfo) {
            val publisher = publishView
            val publisherBaseView = pageView
            // Without a page view, the result is dropped.
            if (publisherBaseView != null) {
                // 1007: the message may be harmful, ask the user to confirm
                if (resultInfo.code == 1007 && !forceSend) {
                    // The text is captured before the dialogs are dismissed, so the
                    // negative-button listener receives it.
                    val inputText = publisher.inputText
                    publisher.dismissDialogs()
                    // This cast requires the publisher's context to be an Activity.
                    AlertDialog2.Builder(context as Activity)
                        .setTitle("确定要发送这条消息吗")
                        .setMessage("这条消息可能包含有害消息,或可能对他人造成负面影响。你可以点击「重新编辑」修改消息内容")
                        .setPositiveButton("", ConfirmClickListener(this@ChatPublisher, 1))
                        .setNegativeButton(
                            "",
                            LoadingClickListener(this@ChatPublisher, inputText)
                        )
                        .setOnDismissListener(PublisherDismissListener(this@ChatPublisher))
                        .show()
                } else {
                    // The result message is passed as both the second and the third argument.
                    publisherBaseView.reportEvent(resultInfo.code.toString(), resultInfo.message, resultInfo.message)
                }
            }
        }

        override fun onSuccess() {
            pageView?.onPublishData(PublishData())
        }
    }

}
