/*
 * Reacts to the closing of the create-chat error dialog by revealing the illegal-word markers on
 * the group inputs that the error code points to, unless the continue button cleared the shared
 * flag first.
 */
package app.chat.ui

import android.content.DialogInterface
import android.view.View
import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity
import kotlin.jvm.internal.Ref

internal class CreateChatDismissListener2(
    val shouldRetry: Ref.BooleanRef,
    val errorCode: String,
    val activity: CreateChatActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The flag is shared with the continue-button listener, which sets it to false before
        // dismissing, so markers appear only when the dialog closes some other way.
        if (shouldRetry.element) {
            // A10009 marks the description input, A10010 the name input and A10011 both; any other
            // code shows nothing, and a null input is skipped.
            when (errorCode) {
                "A10009" -> {
                    val v = activity.groupDspInput
                    if (v != null) {
                        v.illegalWordView.setVisibility(View.VISIBLE)
                    }
                }

                "A10010" -> {
                    val v = activity.groupNameInput
                    if (v != null) {
                        v.illegalWordView.setVisibility(View.VISIBLE)
                    }
                }

                "A10011" -> {
                    val v = activity.groupDspInput
                    if (v != null) {
                        v.illegalWordView.setVisibility(View.VISIBLE)
                    }
                    val v2 = activity.groupNameInput
                    if (v2 != null) {
                        v2.illegalWordView.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }
}
