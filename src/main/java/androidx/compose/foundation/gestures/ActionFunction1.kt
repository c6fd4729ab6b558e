/*
 * Runs a one-argument callback chosen by index against a captured target: index 1 calls
 * updateConfirmButtonState on a fragment, index 2 attaches two handlers to a callback holder,
 * index 3 returns a profile leave effect, and any other index draws a dialog's card into a bitmap
 * and shares it to the given platform. If target and input do not match the types the index
 * expects, the casts throw ClassCastException.
 */
package androidx.compose.foundation.gestures

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import com.iqiyi.interact.wechat.setting.fragment.ModifyGroupDescFragment
import com.iqiyi.interact.wechat.setting.fragment.GroupDescActionHandler
import com.iqiyi.interact.wechat.setting.fragment.ResultToastHandler
import com.iqiyi.interact.wechat.view.SharePlatformView
import com.iqiyi.evvolio.publish.upload.UploadedWorkPreviewActivity
import com.iqiyi.nadouai.profile.ProfilePageLeaveEffect
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import app.publish.ui.CallbackHolder
import app.wechat.dialog.GroupShareDialog

internal class ActionFunction1(val target: Any?, val index: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (index) {
            1 -> {
                val fragment = target as ModifyGroupDescFragment
                fragment.updateConfirmButtonState()
                Unit
            }
            2 -> {
                val activity = target as UploadedWorkPreviewActivity
                @Suppress("UNCHECKED_CAST")
                val holder = input as CallbackHolder<Any?>
                // A new handler is built each time a holder callback fires, and the callback's
                // arguments are passed to it unchanged.
                holder.onValue = { msg, response -> GroupDescActionHandler(activity, 1).invoke(msg, response) }
                holder.onStatus = { success, code, msg -> ResultToastHandler(activity, 1).invoke(success, code, msg) }
                Unit
            }
            3 -> {
                val model = target as ProfileViewModel
                ProfilePageLeaveEffect(model)
            }
            else -> {
                // The card must already be laid out with a width and height above zero, or
                // Bitmap.createBitmap throws IllegalArgumentException.
                val groupShareDialog = target as GroupShareDialog
                val platform = input as SharePlatformView.PlatForm
                // Create bitmap of card
                val bitmap =
                    Bitmap.createBitmap(
                        groupShareDialog.card.width,
                        groupShareDialog.card.height,
                        Bitmap.Config.RGB_565,
                    )
                val canvas = Canvas(bitmap)
                // draw renders the card as it looks right now, and RGB_565 has no alpha channel,
                // so the shared image carries no transparency.
                groupShareDialog.card.draw(canvas)

                SharePlatformView.ShareHelper.shareImage(groupShareDialog.context, bitmap, platform)
                Unit
            }
        }
    }
}
