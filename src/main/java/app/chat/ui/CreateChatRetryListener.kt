/*
 * Handles the continue button of the create-chat error dialog: it resubmits the group, then clears
 * the shared flag before dismissing so that the dismiss listener reveals no markers.
 */
package app.chat.ui

import android.content.DialogInterface
import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity
import kotlin.jvm.internal.Ref

internal class CreateChatRetryListener(val activity: CreateChatActivity, val shouldRetry: Ref.BooleanRef) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.submitCreateGroup(false)
        shouldRetry.element = false
        dialog.dismiss()
    }

}
