/*
 * Runs after a login succeeds: it refreshes the sticker dialog's user info, then calls the
 * optional onComplete action.
 */
package app.sticker

import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog
import org.velreren.video.module.icommunication.Callback

class PurchaseCallback(
    val dialog: StickerDetailDialog,
    val onComplete: (() -> Unit)?
) : Callback<Any?>() {
    override fun onSuccess(obj: Any?) {
        dialog.refreshUserInfo(); onComplete?.invoke()
    }
}
